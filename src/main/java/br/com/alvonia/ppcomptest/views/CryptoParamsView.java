/*
 * Compound view that inflates a data-bound layout for a CryptoParms object and drives its mode
 * from a spinner. Every constructor creates the binding. onFinishInflate then fills the spinner
 * and installs a listener that writes the chosen mode into the bound CryptoParms and shows or
 * hides the petCrParWK field. Callers hand in the model with setCrPar, and until they do,
 * selections are ignored.
 */
package br.com.alvonia.ppcomptest.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import br.com.alvonia.ppcomptest.R;
import br.com.alvonia.ppcomptest.databinding.CryptoParamsViewBinding;
import br.com.alvonia.ppcomptest.structs.CryptoParms;

public class CryptoParamsView extends LinearLayout {

    private CryptoParamsViewBinding mBinding;

    public CryptoParamsView(Context context) {
        super(context);
        initializeViews(context);
    }

    public CryptoParamsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public CryptoParamsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public CryptoParamsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated layout becomes this view's child and findViewById
        // on this view reaches its widgets.
        mBinding = CryptoParamsViewBinding.inflate(inflater, this, true);
    }

    public CryptoParms getCrPar() {
        // Returns whatever the binding holds, which is null until setCrPar has been called.
        return mBinding.getCrPar();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Spinner spTipoCriptografia = (Spinner) findViewById(R.id.spModo);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.modo_criptografia, android.R
                .layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTipoCriptografia.setAdapter(adapter);
        spTipoCriptografia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spTipoCriptografia, View view, int pos, long id) {
                CryptoParms crPar = mBinding.getCrPar();
                // setSelection below delivers the first selection at once, before the binding has
                // set crPar; the layout already starts as that selection sets it.
                if (crPar == null) {
                    return;
                }
                // The mode is the first character of the selected label, so each entry in
                // R.array.modo_criptografia must begin with its code; for example, a label
                // starting with "1" stores "1".
                crPar.sModo = spTipoCriptografia.getItemAtPosition(pos).toString().substring(0, 1);
                PPCompEditText ppCompEditText = (PPCompEditText) findViewById(R.id.petCrParWK);
                // Mode "0" shows the field limited to 16 characters, "1" shows it limited to 32,
                // and any other mode hides it. Each call to setMaxLength replaces that field's
                // whole filter array.
                if (crPar.sModo.equals("0")) {
                    ppCompEditText.setVisibility(View.VISIBLE);
                    ppCompEditText.setMaxLength(16);
                } else if (crPar.sModo.equals("1")) {
                    ppCompEditText.setVisibility(View.VISIBLE);
                    ppCompEditText.setMaxLength(32);
                } else {
                    ppCompEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> spTipoCriptografia) {
            }
        });

        // Starts on the second entry, the mode that CryptoParms starts with.
        spTipoCriptografia.setSelection(1);
    }

    /**
     * Setting the model does not rerun the spinner listener, so the field's visibility and limit
     * stay as the layout and the last selection left them.
     */
    public void setCrPar(CryptoParms crPar) {
        mBinding.setCrPar(crPar);
    }
}
