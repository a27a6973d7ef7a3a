/*
 * Holds two settings, modo defaulting to "3" and indice defaulting to "01", that callers change
 * through setters and send as the concatenated string from toString. getDetails builds a labelled
 * display text from string resources of the Context given at construction.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;

import br.com.alvonia.ppcomptest.R;

import java.io.Serializable;

public class GDU_Input implements Serializable {
    private String modo;
    private String indice;
    Context mContext;

    public GDU_Input(Context c) {
        mContext = c;
        this.modo = "3";
        this.indice = "01";
    }

    public String getDetails() {
        StringBuffer sb = new StringBuffer();
        sb.append(mContext.getString(R.string.modo_criptografia))
                .append(": ").append(modo).append("<br>");
        sb.append(mContext.getString(R.string.indice))
                .append(": ").append(indice);
        return sb.toString();
    }

    public String getIndice() {
        return indice;
    }

    public String getModo() {
        return modo;
    }


    public void setIndice(String indice) {
        this.indice = indice;
    }

    public void setModo(String modo) {
        this.modo = modo;
    }


    /**
     * There is no padding or length check: the defaults produce "301", and callers must supply
     * values that are already the right width.
     */
    @Override
    public String toString() {
        return modo +
                indice ;
    }
}
