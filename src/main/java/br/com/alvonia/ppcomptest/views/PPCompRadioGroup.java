/*
 * Titled radio group whose buttons are built from an XML value list, exposing the checked button's
 * tag to two-way data binding as the "input" attribute. initializeViews creates one button per
 * value and records it by tag in mRadionButtonMap. setInput looks buttons up in that map, and
 * getInput reads the tag back from the checked button. Checking a button notifies the registered
 * InverseBindingListener, and the static setInput writes only when the value really differs, so a
 * change does not loop between view and model.
 */
package br.com.alvonia.ppcomptest.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.alvonia.ppcomptest.R;

import java.util.HashMap;

public class PPCompRadioGroup extends LinearLayout {

    private InverseBindingListener mInputChangeListener;
    private String mHint;
    // Built in code, without XML attributes, the group has no buttons.
    private CharSequence[] mRadioValues = new CharSequence[0];
    private RadioGroup mRadioGroup;
    /**
     * Keyed by tag. A later value with the same tag overwrites the earlier entry, so setInput then
     * checks only the last such button.
     */
    private HashMap<String, RadioButton> mRadionButtonMap = new HashMap<>();

    public PPCompRadioGroup(Context context) {
        super(context);
        initializeViews(context);
    }

    public PPCompRadioGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getAttributes(context, attrs);
        initializeViews(context);
    }

    public PPCompRadioGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttributes(context, attrs);
        initializeViews(context);
    }

    /**
     * Radio values come only from XML attributes, which this constructor and the context-only one
     * do not read, so the group they build has no buttons.
     */
    public PPCompRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    /**
     * Must run before initializeViews, which builds the title and buttons from the fields set
     * here.
     */
    private void getAttributes(Context context, AttributeSet attrs) {
        TypedArray attributesArray =
                context.obtainStyledAttributes(attrs, R.styleable.PPCompRadioGroup);
        mHint = attributesArray.getString(R.styleable.PPCompRadioGroup_hint);
        mRadioValues = attributesArray.getTextArray(R.styleable.PPCompRadioGroup_values);
        attributesArray.recycle();
    }

    /**
     * Binding Getter
     */
    @InverseBindingAdapter(attribute = "input", event = "inputAttrChanged")
    public static String getInput(PPCompRadioGroup view) {
        return view.getInput();
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ppcomp_radio_group, this);

        this.setOrientation(LinearLayout.VERTICAL);

        TextView tvTitle = (TextView) findViewById(R.id.tvPPCompRadioGroup);
        mRadioGroup = (RadioGroup) findViewById(R.id.rgPPCompRadioGroup);
        tvTitle.setText(mHint);

        // Each value is either "tag|label" or a single text used as both
        for (CharSequence radioValue : mRadioValues) {
            RadioButton radioButton = new RadioButton(context);
            // Splits on a literal pipe: "1|Débito" gives tag "1" and label "Débito", and any parts
            // after the second are ignored.
            String[] items = radioValue.toString().split("\\|");
            if (items.length > 1) {
                radioButton.setTag(items[0]);
                radioButton.setText(items[1]);
            } else {
                radioButton.setText(radioValue);
                radioButton.setTag(radioValue);
            }
            // The buttons are created without ids. RadioGroup assigns generated ids as they are
            // added, and getInput relies on those ids through getCheckedRadioButtonId and
            // findViewById.
            mRadioGroup.addView(radioButton);
            mRadionButtonMap.put((String) radioButton.getTag(), radioButton);
        }
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Fires for both user taps and programmatic setChecked calls, so setInput also
                // reaches the listener.
                if (mInputChangeListener != null)
                    mInputChangeListener.onChange();
            }
        });
    }

    /**
     * Binding Setter
     */
    @BindingAdapter(value = {"input"})
    public static void setInput(PPCompRadioGroup view, String input) {
        // Null-aware comparison with the tag currently checked. Skipping equal values stops
        // setChecked from firing the listener and restarting the binding round trip.
        if (input == null ? view.getInput() != null : !input.equals(view.getInput()))
            view.setInput(input);
    }

    /**
     * Binding Adapter
     */
    @BindingAdapter(value = {"inputAttrChanged"})
    public static void setInputListener(PPCompRadioGroup view, InverseBindingListener listener) {
        view.setInputChangeListener(listener);
    }

    public String getInput() {
        // With nothing checked the id is -1 and findViewById returns null, so the result is null
        // rather than an empty string.
        RadioButton rbRadioButton = (RadioButton) findViewById(mRadioGroup.getCheckedRadioButtonId());
        String sInput;
        if (rbRadioButton != null)
            sInput = (String) rbRadioButton.getTag();
        else
            sInput = null;
        return sInput;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setInput(String input) {
        // A null or unknown tag finds no button and leaves the current selection unchanged, so
        // this method cannot clear the selection.
        RadioButton radioButton = mRadionButtonMap.get(input);
        if (radioButton != null)
            radioButton.setChecked(true);
    }

    public void setInputChangeListener(InverseBindingListener inputChangeListener) {
        this.mInputChangeListener = inputChangeListener;
    }
}
