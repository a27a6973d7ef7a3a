/*
 * Wraps a hint label and a Spinner in a vertical LinearLayout, and exposes the selection to
 * two-way data binding as a one-letter code. Items come from the values attribute, and each item's
 * first character becomes its code. A map from code to position lets a bound value select its
 * item. When the user picks an item, the listener installed by the inputAttrChanged adapter is
 * told, and binding then reads the code back through getInput. The static setInput adapter skips a
 * value equal to the current code, so a write from binding does not echo back.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.alvonia.ppcomptest.R;

import java.util.HashMap;

public class PPCompSpinner extends LinearLayout{

    private String mHint;
    // Built in code, without XML attributes, the spinner has no items.
    private CharSequence[] mSpinnerValues = new CharSequence[0];
    private Spinner mSpinner;
    private InverseBindingListener mInputChangeListener;
    /**
     * Keyed by the first character of each item and valued by that item's position. It is built
     * once in initializeViews, so it reflects only the values known at construction.
     */
    private HashMap<String, Integer> mSpinnerValuesMap;


    public PPCompSpinner(Context context) {
        super(context);
        initializeViews(context);
    }

    public PPCompSpinner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before the views are built, because initializeViews uses mHint
        // and mSpinnerValues.
        getAttributes(context, attrs);
        initializeViews(context);
    }

    public PPCompSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttributes(context, attrs);
        initializeViews(context);
    }

    public PPCompSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    private void getAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes =
            context.obtainStyledAttributes(attrs, R.styleable.PPCompSpinner);
        mHint = attributes.getString(R.styleable.PPCompSpinner_hint);
        mSpinnerValues = attributes.getTextArray(R.styleable.PPCompSpinner_values);
        attributes.recycle();
    }

    //Adaptador de binding que atualiza o valor do componente
    @InverseBindingAdapter(attribute = "input")
    public static String getInput(PPCompSpinner view) {
        return view.getInput();
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below find them.
        inflater.inflate(R.layout.ppcomp_spinner, this);
        setOrientation(LinearLayout.VERTICAL);

        TextView textViewHint = (TextView) findViewById(R.id.tvPPCompSpinner);
        textViewHint.setText(mHint);

        mSpinnerValuesMap = new HashMap<>();

        //Mapeia a primeira letra de cada item para a sua posição no spinner
        int i = 0;
        for (CharSequence charSequence : mSpinnerValues) {
            // For items "Alpha" and "Beta" the map becomes {A=0, B=1}. If two items share a first
            // letter, the later position overwrites the earlier one.
            mSpinnerValuesMap.put((String) charSequence.subSequence(0,1), i++);
        }

        mSpinner = (Spinner) findViewById(R.id.spPPCompSpinner);
        ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<CharSequence>(context,
                android.R.layout.simple_spinner_item,
                mSpinnerValues);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The listener stays null until binding calls setInputListener, so selections made
                // before then notify no one.
                if (mInputChangeListener != null) {
                    mInputChangeListener.onChange();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    //Adaptador de binding que atualiza o componente
    @BindingAdapter("input")
    public static void setInput(PPCompSpinner view, String value) {
        // Skipping an equal value breaks the loop in which setSelection fires onItemSelected,
        // which notifies binding, which calls back here. A null value leaves the selection as it is.
        if (value != null && !value.equals(view.getInput())) {
            view.setInput(value);
        }
    }

    //Indica qual o atributo de binding do componente
    @BindingAdapter("inputAttrChanged")
    public static void setInputListener(PPCompSpinner view, InverseBindingListener listener) {
        view.setInputChangeListener(listener);
    }

    public String getInput() {
        //Seleciona a primeira letra do item presente no spinner.
        return mSpinner.getSelectedItem().toString().substring(0,1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setInput(String value) {
        // Looks up the position for a one-letter code, so "B" gives 1 for the items above.
        // setSelection then fires onItemSelected, which notifies binding.
        mSpinner.setSelection(mSpinnerValuesMap.get(value));
    }

    public void setInputChangeListener(InverseBindingListener inputChangeListener) {
        this.mInputChangeListener = inputChangeListener;
    }
}
