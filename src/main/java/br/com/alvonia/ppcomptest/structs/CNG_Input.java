/*
 * Holds a hex TLV parameter string and renders it either as a labelled summary or, through
 * toString, as the string prefixed by its byte count.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;

import br.com.alvonia.ppcomptest.R;

public class CNG_Input {

    Context mContext;
    private String parmsTLV;

    public CNG_Input(Context ctx) {
        mContext = ctx;
        parmsTLV = "5F2A0208405F360102";
    }

    public String getDetails() {

        StringBuffer strBuf = new StringBuffer();
        strBuf.append(mContext.getString(R.string.parametros_tlv)).append(": ").append(parmsTLV);

        return strBuf.toString();
    }

    public String getParmsTLV() {
        return parmsTLV;
    }

    public void setParmsTLV(String parmsTLV) {
        this.parmsTLV = parmsTLV;
    }

    @Override
    public String toString() {
        // The count is half the hex length, padded with zeros to two digits: the default's 18
        // characters give "09", and a count of 100 or more gives three digits.
        return String.format("%2s", (parmsTLV.length() / 2)).replace(' ', '0') + parmsTLV;
    }

}
