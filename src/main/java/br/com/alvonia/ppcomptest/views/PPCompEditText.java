/*
 * Labelled text input that wraps an AutoCompleteTextView in a TextInputLayout and exposes its text
 * to two-way data binding as the "input" attribute. XML attributes are read first. initializeViews
 * then inflates the layout and applies the text, hint, length limit, input type, an optional regex
 * filter and optional autocomplete values. Each text change calls the registered
 * InverseBindingListener, which makes binding read getInput. The static setInput writes back only
 * when the value really differs, which stops a change from looping between view and model.
 */
package br.com.alvonia.ppcomptest.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import br.com.alvonia.ppcomptest.R;

import java.util.Arrays;

public class PPCompEditText extends LinearLayout {

    private InputMethodManager mInputMethodManager;
    private AutoCompleteTextView mTextView;
    TextInputLayout mTextInputLayout;
    private InverseBindingListener mInputChangeListener;

    private String mText;
    private String mHint;
    /**
     * Stays -1 until attributes are read. Only a positive value installs a length filter, so the 0
     * returned for a missing attribute also means no limit.
     */
    private int mLength = -1;
    private int mInputType;
    /**
     * Labels for the dropdown. This stays null when the attribute is absent, and then all the
     * autocomplete wiring is skipped.
     */
    private CharSequence[] mAutoCompleteValues = null;
    private String mFilter;

    public PPCompEditText(Context context) {
        super(context);
        initializeViews(context);
    }

    public PPCompEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getAttributes(context, attrs);
        initializeViews(context);
    }

    public PPCompEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttributes(context, attrs);
        initializeViews(context);
    }

    /**
     * Like the one-argument constructor, this one skips getAttributes, so the field starts empty
     * with no hint, no length limit, no regex filter and input type 0.
     */
    public PPCompEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    /**
     * Must run before initializeViews, which only applies the values stored here.
     */
    private void getAttributes(Context context, AttributeSet attrs) {
        TypedArray attributesArray =
                context.obtainStyledAttributes(attrs, R.styleable.PPCompEditText);
        mText = attributesArray.getString(R.styleable.PPCompEditText_text);
        mFilter = attributesArray.getString(R.styleable.PPCompEditText_filter);
        mHint = attributesArray.getString(R.styleable.PPCompEditText_hint);
        mLength = attributesArray.getInteger(R.styleable.PPCompEditText_length, 0);
        mInputType = attributesArray.getInt(R.styleable.PPCompEditText_inputType, 0);
        mAutoCompleteValues = attributesArray.getTextArray(R.styleable.PPCompEditText_autoCompleteValues);
        attributesArray.recycle();
    }

    /**
     * Binding Getter
     */
    @InverseBindingAdapter(attribute = "input", event = "inputAttrChanged")
    public static String getInput(PPCompEditText view) {
        return view.getInput();
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ppcomp_edit_text, this);
        mTextInputLayout = (TextInputLayout) findViewById(R.id.tilPPCompEditText);
        mTextView = (AutoCompleteTextView) findViewById(R.id.etPPCompEditText);
        mTextView.setText(mText);
        mTextInputLayout.setHint(mHint);
        if (mLength > 0) {
            InputFilter fArray[] = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(mLength);
            mTextInputLayout.setCounterMaxLength(mLength);
            // setEms sizes the field's width to mLength ems, so a longer limit also gives a wider
            // field.
            mTextView.setEms(mLength);
            mTextView.setFilters(fArray);
        }

        mTextView.setInputType(mInputType);

        // Added after the length filter, which stays in force.
        if (mFilter != null) {
            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // source is the text being inserted, and deletions arrive as an empty source
                    // that always passes. Otherwise the whole chunk must fully match mFilter,
                    // since String.matches anchors both ends, or none of it is inserted. For
                    // example, with "[0-9]*", typing "7" is kept, while pasting "12a" inserts
                    // nothing.
                    if (source.equals("") || source.toString().matches(mFilter))
                        return source;
                    else
                        return "";
                }
            };
            // Copies the current filters into an array one slot longer and puts the regex filter
            // in the last slot, so the length limit and the regex both apply.
            InputFilter[] filters = Arrays.copyOf(mTextView.getFilters(), mTextView.getFilters().length + 1);
            filters[filters.length - 1] = inputFilter;
            mTextView.setFilters(filters);
        }

        mTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener is null until data binding registers one, so edits made before that
                // notify nobody.
                if (mInputChangeListener != null)
                    mInputChangeListener.onChange();
            }
        });
    if (mAutoCompleteValues != null) {
        ArrayAdapter<CharSequence> autoCompleteTextValuesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, mAutoCompleteValues);
        mTextView.setAdapter(autoCompleteTextValuesAdapter);
        mTextView.setOnTouchListener(new OnTouchListener() {
            // Returning false lets the normal touch handling (focus, cursor placement) still run
            // after the dropdown opens.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) v.findViewById(R.id.etPPCompEditText);
                autoCompleteTextView.showDropDown();
                return false;
            }
        });
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion hides the soft keyboard. mInputMethodManager is only set on
                // this autocomplete path, which is also the only place it is used.
                mInputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        });
    }}

    /**
     * Binding Setter
     */
    @BindingAdapter(value = {"input"})
    public static void setInput(PPCompEditText view, String input) {
        // Null-aware comparison with the current text. setText would fire afterTextChanged and the
        // listener again, so skipping equal values ends the round trip.
        if (input == null ? view.getInput() != null : !input.equals(view.getInput()))
            view.setInput(input);
    }

    /**
     * Binding Adapter
     */
    @BindingAdapter(value = {"inputAttrChanged"})
    public static void setInputListener(PPCompEditText view, InverseBindingListener listener) {
        view.setInputChangeListener(listener);
    }

    public String getInput() {
        return mTextView.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setInput(String input) {
        mTextView.setText(input);
    }

    public void setInputChangeListener(InverseBindingListener inputChangeListener) {
        this.mInputChangeListener = inputChangeListener;
    }

    public void setMaxLength(int maxLength) {
        InputFilter fArray[] = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        // Replaces the whole filter array, so after this call a regex filter from the filter
        // attribute no longer applies. The field's ems width is left as it was.
        mTextView.setFilters(fArray);
        mTextInputLayout.setCounterMaxLength(maxLength);
    }
}
