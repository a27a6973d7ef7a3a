/*
 * Binds an ENB_Input to a layout holding a CryptoParamsView and one PPCompEditText. The view gets
 * the input's crypto parameters and the edit text gets its dados value. Nothing inside the input
 * is observed, so the views refresh only when setInput stores a new object or invalidateAll runs.
 * Edits flow back to the input through an InverseBindingListener that calls setDados.
 */
package br.com.alvonia.ppcomptest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import br.com.alvonia.ppcomptest.R;
import br.com.alvonia.ppcomptest.structs.CryptoParms;
import br.com.alvonia.ppcomptest.structs.ENB_Input;
import br.com.alvonia.ppcomptest.views.CryptoParamsView;
import br.com.alvonia.ppcomptest.views.PPCompEditText;

public class FragmentEncryptBufferBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CryptoParamsView cpvDWK;
    private final LinearLayout mboundView0;
    public final PPCompEditText petENBDados;
    /**
     * Bits: 0x1 input replaced, 0x2 full rebind; guarded by synchronized(this).
     */
    private long mDirtyFlags;

    public FragmentEncryptBufferBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: the input is never registered, so changes made inside an
        // ENB_Input object do not reach this binding.
        super(bindingComponent, root, 0);
        // -1 covers both bits during mapping; invalidateAll then sets 0x2.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cpvDWK = (CryptoParamsView) bindings[1];
        this.cpvDWK.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.petENBDados = (PPCompEditText) bindings[2];
        this.petENBDados.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private ENB_Input mInput;
    /**
     * Copies the edit text into the input through setDados; the text is dropped while the input is
     * null.
     */
    private InverseBindingListener petENBDadosinputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of input.getDados() is input.setDados()
            String inputDados = PPCompEditText.getInput(petENBDados);
            // localize variables for thread safety
            ENB_Input input = mInput;
            boolean inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {
                input.setDados(inputDados);
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; changes made during the pass set new bits for another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String inputDados = null;
        ENB_Input input = mInput;
        CryptoParms inputCrPar = null;

        // Both values depend on the same two bits, so they are read together; a null input leaves
        // both null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (input != null) {
                    // read input.getCrPar()
                    inputCrPar = input.getCrPar();
                    // read input.getDados()
                    inputDados = input.getDados();
                }
        }
        // Uses the same mask as the read, so the views are only touched when fresh values were
        // read.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cpvDWK.setCrPar(inputCrPar);
            PPCompEditText.setInput(this.petENBDados, inputDados);
        }
        // The listener is attached only on a full rebind, and it reads mInput when it fires.
        if ((dirtyFlags & 0x2L) != 0) {
            PPCompEditText.setInputListener(this.petENBDados, petENBDadosinputAttrChanged);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 alone, since that bit already satisfies both masks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Same id as notifyPropertyChanged in setInput; other ids return false.
        if (10 == variableId) {
            setInput((ENB_Input) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only marks bit 0x1: no observer is registered on the object, so later changes to its fields
     * need another setInput call to show up.
     */
    public void setInput(ENB_Input Input) {
        this.mInput = Input;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public ENB_Input getInput() {
        return mInput;
    }

    /**
     * There are no registered observables, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    public static FragmentEncryptBufferBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEncryptBufferBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentEncryptBufferBinding)DataBindingUtil.<FragmentEncryptBufferBinding>inflate(inflater, R.layout.fragment_encrypt_buffer, root, attachToRoot, bindingComponent);
    }
    public static FragmentEncryptBufferBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEncryptBufferBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.fragment_encrypt_buffer, null, false), bindingComponent);
    }
    public static FragmentEncryptBufferBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEncryptBufferBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws, reporting the tag it carried.
        if (!"layout/fragment_encrypt_buffer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEncryptBufferBinding(bindingComponent, view);
    }
}
