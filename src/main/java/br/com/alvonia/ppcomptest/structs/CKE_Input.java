/*
 * Holds four flag strings as public fields that can be edited directly. getDetails renders them as
 * a labelled summary separated by "<br>", and toString renders them as a plain concatenation.
 */
package br.com.alvonia.ppcomptest.structs;

import android.content.Context;
import android.databinding.BaseObservable;

import br.com.alvonia.ppcomptest.R;

import java.io.Serializable;

public class CKE_Input extends BaseObservable implements Serializable {

    public String tecla;
    public String magnetico;
    public String chip;
    public String chipSemContato;
    Context mContext;

    public CKE_Input(Context ctx) {
        mContext = ctx;
        tecla = "1";
        magnetico = "1";
        chip = "1";
        chipSemContato = "0";
    }

    public String getDetails() {

        StringBuffer strBuf = new StringBuffer();
        strBuf.append(mContext.getString(R.string.tecla)).append(": ").append(tecla).append("<br>");
        strBuf.append(mContext.getString(R.string.magnetico)).append(": ").append(magnetico).append("<br>");
        strBuf.append(mContext.getString(R.string.chip)).append(": ").append(chip).append("<br>");
        strBuf.append(mContext.getString(R.string.chip_sem_contato)).append(": ").append(chipSemContato);

        return strBuf.toString();
    }

    @Override
    public String toString() {
        // The defaults give "1110"; each field is appended as it is, with no padding or checks, so
        // the result's length follows the field lengths.
        return tecla + magnetico + chip + chipSemContato;
    }
}
