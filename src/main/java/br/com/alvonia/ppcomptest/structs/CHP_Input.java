/*
 * Holds the editable parameters of a request, exposes them to Android data binding, and renders
 * them in two ways: getDetails builds a summary of localized labels joined by "<br>", and toString
 * concatenates the raw fields into one request string. Both outputs include cmd, formatoPinBlk and
 * msg only when the matching visibility getter reports VISIBLE, so oper alone decides which
 * optional fields appear. setOper notifies all three visibility properties so that bound views
 * follow changes to oper.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import br.com.alvonia.ppcomptest.BR;
import br.com.alvonia.ppcomptest.R;

import java.io.Serializable;

public class CHP_Input extends BaseObservable implements Serializable {

    Context mContext;
    private String slot;
    private String oper;
    private String cmd;
    private String formatoPinBlk;
    private String msg;

    public CHP_Input(Context ctx) {
        mContext = ctx;
        // Because oper defaults to "3", every optional field starts visible and is included in
        // both outputs.
        slot = "9";
        oper = "3";
        cmd = "00A4040007A000000004101000";

        cmd = "0084000000";

        formatoPinBlk = "1";
        msg = "MENSAGEM DEFAULT PARA PEDIDO PIN";
    }

    public String getCmd() {
        return cmd;
    }

    @Bindable({"oper"})
    public int getCmdVisibility() {
        // String.equals is exact, so any oper other than "2" or "3", including a padded or empty
        // value, hides cmd.
        return (oper.equals("2") || oper.equals("3")) ? View.VISIBLE : View.GONE;
    }

    public String getDetails() {

        StringBuffer strBuf = new StringBuffer();

        strBuf.append(mContext.getString(R.string.acoplador)).append(": ").append(slot).append("<br>");
        strBuf.append(mContext.getString(R.string.operacao)).append(": ").append(oper);

        if (getCmdVisibility() == View.VISIBLE) {
            strBuf.append("<br>").append(mContext.getString(R.string.comando)).append(": ");
            strBuf.append(cmd);
        }

        if (getFormatoPinBlkVisibility() == View.VISIBLE) {
            strBuf.append("<br>").append(mContext.getString(R.string.formato_pinblock)).append(": ");
            strBuf.append(formatoPinBlk);
        }

        if (getMsgVisibility() == View.VISIBLE) {
            strBuf.append("<br>").append(mContext.getString(R.string.mensagem_pedido_pin)).append(": ");
            // The format only widens msg to 32 characters with trailing spaces; a longer msg is
            // kept whole.
            strBuf.append(String.format("%-32s", msg));
        }


        return strBuf.toString();
    }

    public String getFormatoPinBlk() {
        return formatoPinBlk;
    }

    @Bindable("oper")
    public int getFormatoPinBlkVisibility() {
        return oper.equals("3") ? View.VISIBLE : View.GONE;
    }

    public String getMsg() {
        return msg;
    }

    @Bindable("oper")
    public int getMsgVisibility() {
        return oper.equals("3") ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public String getOper() {
        return oper;
    }

    public String getSlot() {
        return slot;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setFormatoPinBlk(String formatoPinBlk) {
        this.formatoPinBlk = formatoPinBlk;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The visibility getters are derived from oper and have no setters, so these notifications are
     * what make bound views read them again.
     */
    public void setOper(String oper) {
        this.oper = oper;

        //atualiza os campos que ficarao visiveis/invisiveis
        notifyPropertyChanged(BR.cmdVisibility);
        notifyPropertyChanged(BR.formatoPinBlkVisibility);
        notifyPropertyChanged(BR.msgVisibility);

    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    @Override
    public String toString() {

        StringBuffer strBuf = new StringBuffer();
        strBuf.append(slot).append(oper);

        if (getCmdVisibility() == View.VISIBLE)
            strBuf.append(String.format("%03d", cmd.length() / 2)).append(cmd);
        else
            strBuf.append("000");

        if(getFormatoPinBlkVisibility() == View.VISIBLE){
            strBuf.append(formatoPinBlk);
        }

        if (getMsgVisibility() == View.VISIBLE)
            strBuf.append(String.format("%-32s", msg));

        return strBuf.toString();
    }

}
