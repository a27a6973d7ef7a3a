/*
 * Observable holder for an HTML text buffer and a display string that data-bound views read.
 * Writers call appendOutput or setOutput, which both notify BR.output. getFormattedOutput is
 * declared as depending on "output", so that same notification also refreshes views bound to the
 * formatted text.
 */
package br.com.alvonia.ppcomptest.structs;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import br.com.alvonia.ppcomptest.BR;

import java.io.Serializable;

public class Output extends BaseObservable implements Serializable {

    private String display;

    /**
     * One buffer is kept for the object's whole lifetime; setOutput clears and refills it in place
     * rather than replacing it.
     */
    private StringBuffer output;

    private Spanned formattedOutput;

    public Output() {
        this.output = new StringBuffer();
        this.display = "";
    }

    public void appendOutput(String httpResult) {
        output.append(httpResult);
        notifyPropertyChanged(BR.output);
    }

    @Bindable()
    public String getDisplay() {
        return display;
    }

    @SuppressWarnings("deprecation")
    @Bindable("output")
    public Spanned getFormattedOutput() {
        // On API 24 and above, these flags give each block element (list items, paragraphs,
        // headings, divs, blockquotes) a single line break instead of the default separation.
        // Older releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(output.toString(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV);
        else
            return Html.fromHtml(output.toString());
    }

    @Bindable()
    public StringBuffer getOutput() {
        return output;
    }

    public void setDisplay(String display) {
        this.display = display;
        notifyPropertyChanged(BR.display);
    }

    public void setFormattedOutput(Spanned formattedOutput) {
        this.formattedOutput = formattedOutput;
    }

    public void setOutput(String output) {
        this.output.setLength(0);
        this.output.append(output);
        notifyPropertyChanged(BR.output);
    }
}
