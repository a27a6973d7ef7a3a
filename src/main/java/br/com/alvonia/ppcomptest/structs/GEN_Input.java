/*
 * Keeps a rede value and a command string, shows both with localized labels in getDetails, and
 * serializes them in toString as rede, command length and command.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;

import br.com.alvonia.ppcomptest.R;

public class GEN_Input {

    private String rede;
    private String cmd;
    Context mContext;

    public GEN_Input(Context c) {
        mContext = c;
        rede = "03";
        cmd = "033011234567890123456";
    }

    public String getCmd() {
        return cmd;
    }

    public String getDetails() {
        StringBuffer sb = new StringBuffer();
        sb.append(mContext.getString(R.string.selecione_rede)).append(": ").append(rede).append("<br>");
        sb.append(mContext.getString(R.string.comando_proprietario)).append(": ").append(cmd);
        return sb.toString();
    }

    public String getRede() {
        return rede;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setRede(String rede) {
        this.rede = rede;
    }

    /**
     * rede is left-padded to two characters and the length to three by turning spaces into '0';
     * wider values are not cut. The defaults give "03", then "021", then the 21-character command.
     * Any space inside rede also becomes '0'.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append(String.format("%2s", rede).replace(' ', '0'))
                .append(String.format("%3s", cmd.length()).replace(' ', '0'))
                .append(cmd).toString();
    }
}
