/*
 * Binds a DWK_Input to a layout holding one PPCompRadioGroup (modalidade) and a CryptoParamsView.
 * The binding gives the CryptoParamsView the input's crPar object and sets its visibility from
 * getCrParVisibility. setInput and onFieldChange set dirty bits and ask for a rebind.
 * executeBindings takes and clears those bits under the lock and pushes only the affected values.
 * The radio group is two-way: an InverseBindingListener writes its current value back through
 * setModalidade.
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
import br.com.alvonia.ppcomptest.structs.DWK_Input;
import br.com.alvonia.ppcomptest.views.CryptoParamsView;
import br.com.alvonia.ppcomptest.views.PPCompRadioGroup;

public class FragmentDefineWkpanBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Public, so callers can reach the crypto parameters view directly.
     */
    public final CryptoParamsView cpvDWK;
    private final LinearLayout mboundView0;
    private final PPCompRadioGroup mboundView1;
    /**
     * Bits: 0x1 input replaced, 0x2 modalidade, 0x4 crPar visibility, 0x8 full rebind; guarded by
     * synchronized(this).
     */
    private long mDirtyFlags;

    public FragmentDefineWkpanBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, filled in setInput.
        super(bindingComponent, root, 1);
        // -1 covers every bit during mapping; invalidateAll then sets 0x8, which every mask below
        // contains.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cpvDWK = (CryptoParamsView) bindings[2];
        this.cpvDWK.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (PPCompRadioGroup) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private DWK_Input mInput;
    /**
     * Copies the selected radio value into the input; the value is dropped while no input is set.
     */
    private InverseBindingListener mboundView1inputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of input.getModalidade() is input.setModalidade()
            String inputModalidade = PPCompRadioGroup.getInput(mboundView1);
            // localize variables for thread safety
            DWK_Input input = mInput;
            boolean inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {
                input.setModalidade(inputModalidade);
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so that changes arriving mid-pass trigger a later
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String inputModalidade = null;
        DWK_Input input = mInput;
        CryptoParms inputCrPar = null;
        int inputCrParVisibility = 0;

        // 0xf is all four bits.
        if ((dirtyFlags & 0xfL) != 0) {
            // crPar is read as a plain field, and no field-level bit covers it: only a new input,
            // field id 0 or a full rebind passes it on again.
            if ((dirtyFlags & 0x9L) != 0) {
                if (input != null) {
                    // read input.crPar
                    inputCrPar = input.crPar;
                }
            }
            // 0xd: bit 0x4 comes from field id 3 or 11.
            if ((dirtyFlags & 0xdL) != 0) {
                if (input != null) {
                    // read input.getCrParVisibility()
                    inputCrParVisibility = input.getCrParVisibility();
                }
            }
            // 0xb: bit 0x2 comes only from field id 11.
            if ((dirtyFlags & 0xbL) != 0) {
                if (input != null) {
                    // read input.getModalidade()
                    inputModalidade = input.getModalidade();
                }
            }
        }
        // Visibility is applied before the parameters object is handed over.
        if ((dirtyFlags & 0xdL) != 0) {
            this.cpvDWK.setVisibility(inputCrParVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.cpvDWK.setCrPar(inputCrPar);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            PPCompRadioGroup.setInput(this.mboundView1, inputModalidade);
        }
        // The listener is attached only on a full rebind; it reads mInput when it fires, so
        // replacing the input needs no new listener.
        if ((dirtyFlags & 0x8L) != 0) {
            PPCompRadioGroup.setInputListener(this.mboundView1, mboundView1inputAttrChanged);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 alone, since that bit already satisfies every mask.
                mDirtyFlags = 0x8L;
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
        // Same id that setInput passes to notifyPropertyChanged; other ids return false.
        if (10 == variableId) {
            setInput((DWK_Input) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Re-registers the observer on the new input before storing it, so field changes from the
     * previous object stop reaching onFieldChange.
     */
    public void setInput(DWK_Input Input) {
        updateRegistration(0, Input);
        this.mInput = Input;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public DWK_Input getInput() {
        return mInput;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInput((DWK_Input) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets 0x1 (everything), 3 sets 0x4 (visibility only), 11 sets 0x6. For id 11: 0x6
     * & 0x9 = 0, so crPar is not pushed again; 0x6 & 0xd = 0x4 refreshes visibility; 0x6 & 0xb =
     * 0x2 refreshes modalidade. An unknown id returns false.
     */
    private boolean onChangeInput(DWK_Input Input, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x6L;
            }
            return true;
        }
        return false;
    }
    public static FragmentDefineWkpanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDefineWkpanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentDefineWkpanBinding)DataBindingUtil.<FragmentDefineWkpanBinding>inflate(inflater, R.layout.fragment_define_wkpan, root, attachToRoot, bindingComponent);
    }
    public static FragmentDefineWkpanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDefineWkpanBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_define_wkpan, null, false), bindingComponent);
    }
    public static FragmentDefineWkpanBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDefineWkpanBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root that lacks this layout's tag, naming the tag it found.
        if (!"layout/fragment_define_wkpan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDefineWkpanBinding(bindingComponent, view);
    }
}
