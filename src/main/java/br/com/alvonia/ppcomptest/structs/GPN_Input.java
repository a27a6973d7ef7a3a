/*
 * Builds a request from crypto parameters, a PAN and an observable list of GPN_Dado entries, so
 * bound list views follow additions and removals. toString serializes the request for sending, and
 * getDetails renders it for display. toString always goes through formatPAN, and getDetails does
 * so only in secure mode. formatPAN reads the secure-mode flag and the key from GlobalVars.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;

import br.com.alvonia.ppcomptest.Utils;

import java.io.Serializable;

import javax.crypto.Cipher;

public class GPN_Input extends BaseObservable implements Serializable {

    private CryptoParms crPar;
    private String pan;
    private ObservableArrayList<GPN_Dado> dados;

    Context mContext;

    public GPN_Input(Context c) {
        mContext = c;
        crPar = new CryptoParms(c);
        pan = "5555123412341230";
        pan = "4012345678909";
        dados = new ObservableArrayList<GPN_Dado>();
        GPN_Dado dad = new GPN_Dado(c);
        dados.add(dad);
    }

    /**
     * A PAN shorter than 13 characters is left-padded with zeros and written back into pan, so
     * getPan can change after the first toString. In secure mode, "4012345678909" becomes
     * "4012345678909FFF". Its last 16 characters are then replaced by the result of
     * Utils.TripleDesAlg with GlobalVars.getWkPAN(), but only if that result is non-empty.
     */
    private String formatPAN()
    {
        String sPANPIN = this.pan;
        if (sPANPIN.length() < 13) {
            sPANPIN = String.format("%13s", this.pan).replace(' ', '0');
            this.pan = sPANPIN;
        }
        if (GlobalVars.isSecureMode()) {
            sPANPIN = String.format("%-16s", sPANPIN).replace(" ", "F");
            String sRet = Utils.TripleDesAlg(Cipher.DECRYPT_MODE, sPANPIN.substring(sPANPIN.length() - 16, sPANPIN.length()), GlobalVars.getWkPAN());
            if (sRet.length() > 0) {
                sPANPIN = new StringBuilder(sPANPIN).replace(sPANPIN.length() - 16, sPANPIN.length(), sRet).toString();
            }
        }
        return sPANPIN;
    }

    public CryptoParms getCrPar() {
        return crPar;
    }

    public ObservableArrayList<GPN_Dado> getDados() {
        return dados;
    }

    public String getDetails() {
        StringBuffer sb = new StringBuffer();
        sb.append(crPar.getDetails()).append("<br>");
        sb.append("PAN: ").append(pan).append("<br>");
        if (GlobalVars.isSecureMode())
        {
            sb.append("PAN criptografado: ").append(formatPAN()).append("<br>");
        }
        sb.append("Qte de dados: ").append(dados.size());
        for (GPN_Dado dado : dados) {
            sb.append("<br>").append(dado.getDetails());
        }
        return sb.toString();
    }

    public String getPan() {
        return pan;
    }

    public void setCrPar(CryptoParms crPar) {
        this.crPar = crPar;
    }

    public void setDados(ObservableArrayList<GPN_Dado> dados) {
        this.dados = dados;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    /**
     * Layout: crPar through its own toString, the PAN length as two digits, the PAN space-padded
     * to 19, the entry count, then each entry's record. The count has no padding, so ten or more
     * entries make it two digits. With secure mode off, the default PAN is written as "13", the 13
     * digits and six spaces.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        String sPANPIN = formatPAN();
        //Parametros de criptografia, qte digitos PAN, PAN (19 caracteres),
        //qte blocos com info e blocos com dados específicos

        sb.append(crPar);
        sb.append(String.format("%02d", sPANPIN.length()));
        sb.append(String.format("%-19s", sPANPIN));

        sb.append(dados.size());
        for (GPN_Dado dado : dados) {
            sb.append(dado.toString());
        }
        return sb.toString();
    }
}
