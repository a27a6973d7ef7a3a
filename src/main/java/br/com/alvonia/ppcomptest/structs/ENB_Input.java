/*
 * Combines a CryptoParms with a hex data string. getDetails lists both with labels, and toString
 * appends dados to the CryptoParms string, so the default output is "1", "01", 32 zeros, then 16
 * zeros.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;

import br.com.alvonia.ppcomptest.R;

import java.io.Serializable;

public class ENB_Input implements Serializable {

    Context mContext;
    private CryptoParms crPar;
    private String dados;

    public ENB_Input(Context ctx) {
        mContext = ctx;
        crPar = new CryptoParms(ctx);
        dados = "0000000000000000";
    }

    public CryptoParms getCrPar() {
        return crPar;
    }

    public String getDados() {
        return dados;
    }

    public String getDetails() {

        StringBuffer strBuf = new StringBuffer();

        strBuf.append(crPar.getDetails()).append("<br>");
        strBuf.append(mContext.getString(R.string.dados)).append(": ").append(dados);

        return strBuf.toString();
    }

    public void setCrPar(CryptoParms crPar) {
        this.crPar = crPar;
    }

    public void setDados(String dados) {
        this.dados = dados;
    }

    @Override
    public String toString() {
        // dados is appended without padding or a length prefix, so its length passes through
        // unchanged.
        return crPar.toString() + dados;
    }
}
