/*
 * One data entry with a minimum, a maximum and a message. getDetails shows it with localized
 * labels, and toString writes it as a fixed-width record.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;

import br.com.alvonia.ppcomptest.R;

public class GPN_Dado {
    private String min;
    private String max;
    private String msg;
    private Context mContext;

    public GPN_Dado(Context c) {
        mContext = c;
        this.min = "04";
        this.max = "12";
        // The two parts, 16 and 15 characters, are joined with no separator, so the message is 31
        // characters.
        this.msg = "MENSAGEM DEFAULT" +
                "PARA PEDIDO PIN";
    }

    public String getDetails() {
        StringBuffer sb = new StringBuffer();
        sb.append(mContext.getString(R.string.tamanho_minimo)).append(": ").append(min).append("<br>");
        sb.append(mContext.getString(R.string.tamanho_maximo)).append(": ").append(max).append("<br>");
        sb.append(mContext.getString(R.string.mensagem_pedido_pin)).append(": ").append(msg);
        return sb.toString();
    }


    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getMsg() {
        return msg;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * min and max are zero-padded on the left to two characters, and msg is space-padded on the
     * right to 32; longer values are not cut. The defaults give "0412", the 31-character message
     * and one trailing space, 36 characters in all.
     */
    @Override
    public String toString() {
            return new StringBuilder()
                .append(String.format("%2s", min).replace(' ', '0'))
                .append(String.format("%2s", max).replace(' ', '0'))
                .append(String.format("%-32s", msg)).toString();
    }
}
