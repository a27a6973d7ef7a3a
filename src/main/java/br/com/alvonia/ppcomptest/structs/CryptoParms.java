/*
 * Groups a mode, a key index and a working key as public fields, embedded by other request
 * classes. The class renders them as a labelled summary or, through toString, as one concatenated
 * string.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;

import br.com.alvonia.ppcomptest.R;

public class CryptoParms {

    Context mContext;
    public String sModo;
    public String sMKIdx;
    public String sWK;

    public CryptoParms(Context ctx) {
        mContext = ctx;

        sModo = "1";
        sMKIdx = "01";
        sWK = "00000000000000000000000000000000";
    }


    private String getModoDetails() {

        // Any mode other than "0", "1" or "3" gets an empty description.
        switch (sModo) {
            case "0":
                return sModo + " - Master Key / Working DES (8 bytes)";
            case "1":
                return sModo + " - Master Key / Working 3DES (16 bytes)";
            case "3":
                return sModo + "- DUKPT 3DES";
            default:
                return "";
        }
    }

    public String getDetails() {

        StringBuffer strBuf = new StringBuffer();

        strBuf.append(mContext.getString(R.string.modo_criptografia)).append(": ");
        strBuf.append(getModoDetails()).append("<br>");
        strBuf.append(mContext.getString(R.string.indice)).append(": ").append(sMKIdx);

        // The working key is listed only for modes "0" and "1".
        if (sModo.equals("0") || sModo.equals("1")) {
            strBuf.append("<br>").append(mContext.getString(R.string.working_key)).append(": ");
            strBuf.append(String.format("%-32s", sWK).replace(" ", "0"));
        }

        return strBuf.toString();
    }

    @Override
    public String toString() {

        // sWK is padded on the right to at least 32 characters and any space becomes "0", so the
        // defaults give "1", "01" and 32 zeros.
        return sModo + sMKIdx + String.format("%-32s", sWK).replace(" ", "0");
    }
}
