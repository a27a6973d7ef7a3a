/*
 * Wraps a hint label and a ToggleButton in a vertical LinearLayout, and maps the checked state to
 * one of two strings for two-way data binding. The visible labels and the two strings come from
 * XML attributes, which are read before the views are built. A checked change tells the listener
 * installed through inputAttrChanged, and binding then reads mValueOn or mValueOff through
 * getInput. setInput checks or unchecks the button only for a value that matches one of the two
 * strings.
 */
package br.com.alvonia.ppcomptest.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.alvonia.ppcomptest.R;

public class PPCompToggleButton extends LinearLayout{

    private String mTextOn;
    private String mTextOff;
    /**
     * These are the strings reported to and accepted from binding for the checked and unchecked
     * states. They are separate from the labels mTextOn and mTextOff that the button shows.
     */
    private String mValueOn;
    private String mValueOff;
    private String mHint;
    private ToggleButton mToggleButton;
    private InverseBindingListener mInputChangeListener;

    public PPCompToggleButton(Context context) {
        super(context);
        initializeViews(context);
    }

    public PPCompToggleButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read first, because initializeViews applies mHint, mTextOn and
        // mTextOff to the inflated views.
        getAttributes(context, attrs);
        initializeViews(context);
    }

    public PPCompToggleButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttributes(context, attrs);
        initializeViews(context);
    }

    public PPCompToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    private void getAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes =
                context.obtainStyledAttributes(attrs, R.styleable.PPCompToggleButton);
        mHint = attributes.getString(R.styleable.PPCompToggleButton_hint);

        mTextOn = attributes.getString(R.styleable.PPCompToggleButton_textOn);
        mTextOff = attributes.getString(R.styleable.PPCompToggleButton_textOff);

        mValueOn = attributes.getString(R.styleable.PPCompToggleButton_valueOn);
        mValueOff = attributes.getString(R.styleable.PPCompToggleButton_valueOff);


        attributes.recycle();
    }

    //Adaptador de binding que atualiza o valor do componente
    @InverseBindingAdapter(attribute = "input")
    public static String getInput(PPCompToggleButton view) {
        return view.getInput();
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ppcomp_toggle_button, this);

        setOrientation(LinearLayout.VERTICAL);
        TextView textViewHint = (TextView) findViewById(R.id.tvPPCompToggleButton);
        textViewHint.setText(mHint);

        mToggleButton = (ToggleButton) findViewById(R.id.tbPPCompToggleButton);
        mToggleButton.setTextOff(mTextOff);
        mToggleButton.setTextOn(mTextOn);
        mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This fires both for user taps and for setChecked calls from setInput, so once a
                // listener is set, binding is notified either way.
                if (mInputChangeListener != null) {
                    mInputChangeListener.onChange();
                }
            }
        });
    }

    //Adaptador de binding que atualiza o componente
    @BindingAdapter("input")
    public static void setInput(PPCompToggleButton view, String value) {
        // Skipping an equal value avoids a round trip back through onCheckedChanged and the
        // binding listener. A null value leaves the toggle as it is.
        if (value != null && !value.equals(view.getInput())) {
            view.setInput(value);
        }
    }

    //Indica qual o atributo de binding do componente
    @BindingAdapter("inputAttrChanged")
    public static void setInputListener(PPCompToggleButton view, InverseBindingListener listener) {
        view.setInputChangeListener(listener);
    }

    public String getInput() {
        // With valueOn "S" and valueOff "N", a checked button returns "S". When neither attribute
        // was given, TypedArray.getString left both fields null, so both states return null.
        if (mToggleButton.isChecked()) {
            return mValueOn;
        } else {
            return mValueOff;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setInput(String value) {
        // A value that matches neither string leaves the button unchanged. If mValueOn and
        // mValueOff are equal, this first branch wins and the button is checked.
        if (value.equals(mValueOn)) {
            mToggleButton.setChecked(true);
        } else if (value.equals(mValueOff)) {
            mToggleButton.setChecked(false);
        }
    }

    /**
     * Only one listener is held, so each call replaces the previous one.
     */
    public void setInputChangeListener(InverseBindingListener inputChangeListener) {
        this.mInputChangeListener = inputChangeListener;
    }

}
