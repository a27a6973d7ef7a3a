/*
 * Holds the fields of a request and renders them as a labelled summary or, through toString, as
 * one concatenated request string. The constructor fills data and hora from the current time and
 * reads valInic from GlobalVars. setValInic writes the amount back to GlobalVars. setTipoApl
 * notifies the bound view so the entr field is visible only for tipoApl "00". toString splits entr
 * into four-character entries and prefixes their count.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import br.com.alvonia.ppcomptest.BR;
import br.com.alvonia.ppcomptest.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GCR_Input extends BaseObservable implements Serializable {

    private Context mContext;
    private String idRede;
    private String tipoApl;
    private String valInic;
    private String data;
    private String hora;
    private String timeStamp;
    private String entr;
    private ArrayList<String> vstEntr;
    /**
     * enableCtlss is package-private and has no accessor here; when it is not null, it is appended
     * at the very end of toString.
     */
    String enableCtlss;

    public GCR_Input(Context ctx) {
        mContext = ctx;
        idRede = "00";
        tipoApl = "99";
        valInic = GlobalVars.getAmount();

        // A single Date feeds both formats, so data and hora always describe the same instant,
        // each as six digits.
        Date date = new Date();

        data = new SimpleDateFormat("yyMMdd").format(date);
        hora = new SimpleDateFormat("HHmmss").format(date);

        timeStamp = "0123456789";
        entr = "";

        vstEntr = new ArrayList<>();

    }

    public String getData() {
        return data;
    }

    public String getDetails() {

        StringBuffer strBuf = new StringBuffer();

        strBuf.append(mContext.getString(R.string.selecione_rede)).append(": ").append(idRede).append("<br>");
        strBuf.append(mContext.getString(R.string.tipo_aplicacao)).append(": ").append(tipoApl).append("<br>");
        strBuf.append(mContext.getString(R.string.valor_inicial)).append(": ").append(valInic).append("<br>");
        strBuf.append(mContext.getString(R.string.data)).append(": ").append(data).append("<br>");
        strBuf.append(mContext.getString(R.string.hora)).append(": ").append(hora).append("<br>");
        strBuf.append("Timestamp: ").append(timeStamp).append("<br>");
        strBuf.append(mContext.getString(R.string.sequencia_redes_indices)).append(": ").append(entr);

        return strBuf.toString();
    }

    public String getEntr() {
        return entr;
    }

    @Bindable({"tipoApl"})
    public int getEntrVisibility() {

        // Visibility affects only the bound view; toString appends the entry count and entries
        // whatever tipoApl is.
        return tipoApl.equals("00") ? View.VISIBLE : View.GONE;
    }

    public String getHora() {
        return hora;
    }

    public String getIdRede() {
        return idRede;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    @Bindable()
    public String getTipoApl() {
        return tipoApl;
    }

    public String getValInic() {
        return valInic;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEntr(String redesIndices) {
        entr = redesIndices;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public void setIdRede(String idRede) {
        this.idRede = idRede;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTipoApl(String tipoApl) {
        this.tipoApl = tipoApl;
        notifyPropertyChanged(BR.entrVisibility);
    }

    public void setValInic(String valInic) {
        this.valInic = valInic;
        GlobalVars.setAmount(valInic);
    }

    //ENTR: INDICE1(4BYTES)+INDICE2(4BYTES)+...+INDICEN(4BYTES)

    @Override
    public String toString() {

        StringBuffer strBuf = new StringBuffer();

        strBuf.append(idRede + tipoApl + valInic + data + hora + timeStamp);

        // The list is rebuilt on every call, so repeated toString calls do not pile up entries.
        // Only whole four-character chunks are taken: an entr of 10 characters gives two entries,
        // and the last two characters are dropped.
        vstEntr = new ArrayList<>();
        for (int i = 0; i + 3 < entr.length(); i += 4) {
            vstEntr.add(entr.substring(i, i + 4));
        }

        // The count is padded with zeros to two digits, so an empty entr gives "00"; 100 or more
        // entries would produce three digits.
        strBuf.append(String.format("%02d", vstEntr.size()));

        for (String entr : vstEntr) {
            strBuf.append(entr);
        }

        if (enableCtlss != null) {
            strBuf.append(enableCtlss);
        }

        return strBuf.toString();
    }
}
