/*
 * Holds request parameters whose layout depends on modalidade: "1" embeds a CryptoParms, and "2"
 * uses sRSMod and sRSExp. getCrParVisibility, getDetails and toString all branch on that value,
 * and setModalidade notifies the bound view so the CryptoParms section shows or hides.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import br.com.alvonia.ppcomptest.BR;
import br.com.alvonia.ppcomptest.R;

import java.io.Serializable;

public class DWK_Input extends BaseObservable implements Serializable {

    Context mContext;
    private String modalidade;
    public CryptoParms crPar;
    public String sRSMod;
    public String sRSExp;


    public DWK_Input(Context ctx) {
        mContext = ctx;
        // The default modalidade is "2"; sRSMod and sRSExp start as null, and string concatenation
        // turns null into "null", so toString yields "2nullnull" until both setters have run.
        modalidade = "2";
        crPar = new CryptoParms(ctx);
    }

    @Bindable({"modalidade"})
    public int getCrParVisibility() {
        return modalidade.equals("1") ? View.VISIBLE : View.GONE;
    }

    public String getDetails() {

        StringBuffer strBuf = new StringBuffer();

        strBuf.append(mContext.getString(R.string.modalidade)).append(": ").append(modalidade);
        if (modalidade.equals("1")) {
            // Only modalidade "1" adds the CryptoParms summary after a "<br>".
            strBuf.append("<br>").append(crPar.getDetails());

        }

        return strBuf.toString();
    }

    @Bindable()
    public String getModalidade() {
        return modalidade;
    }


    public void setModalidade(String modalidade) {
        this.modalidade = modalidade;
        notifyPropertyChanged(BR.crParVisibility);
    }

    public void setsRSExp(String sRSExp) {
        this.sRSExp = sRSExp;
    }

    public void setsRSMod(String sRSMod) {
        this.sRSMod = sRSMod;
    }

    @Override
    public String toString() {
        if (modalidade.equals("1")) {
            return modalidade + crPar.toString();
        } else if (modalidade.equals("2")) {
            return modalidade + sRSMod + sRSExp;
        }
        // Any modalidade other than "1" or "2" gives an empty string.
        return "";
    }
}
