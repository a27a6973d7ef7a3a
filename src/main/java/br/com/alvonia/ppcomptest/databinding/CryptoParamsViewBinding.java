/*
 * Binds a CryptoParms object two ways to two PPCompEditText fields. Its sMKIdx and sWK strings are
 * shown in the fields, and edits in the fields are written back into the same object. setCrPar or
 * setVariable stores the object, sets a dirty bit and asks for a rebind. executeBindings later
 * reads and clears the bits under the object lock and picks what to refresh: bit 0x1 means the
 * object changed, and bit 0x2 means a full refresh that also attaches the two inverse listeners.
 */
package br.com.alvonia.ppcomptest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import br.com.alvonia.ppcomptest.structs.CryptoParms;
import br.com.alvonia.ppcomptest.views.PPCompEditText;

public class CryptoParamsViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Puts the spModo spinner at slot 3 so mapBindings finds it by id; it gets no data and no
     * listener below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(br.com.alvonia.ppcomptest.R.id.spModo, 3);
    }

    public final PPCompEditText petCrParIndice;
    public final PPCompEditText petCrParWK;
    public final Spinner spModo;
    private CryptoParms mCrPar;

    /**
     * Starts with every bit set so the binding counts as pending until invalidateAll in the
     * constructor replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public CryptoParamsViewBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 0);
        // Four slots are filled: 0 is the root LinearLayout, 1 and 2 the edit fields, and 3 the
        // spinner from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.petCrParIndice = (PPCompEditText) bindings[1];
        this.petCrParIndice.setTag(null);
        this.petCrParWK = (PPCompEditText) bindings[2];
        this.petCrParWK.setTag(null);
        this.spModo = (Spinner) bindings[3];
        setRootTag(roots);
        // Leaves only bit 0x2 set, so the first pass fills the fields (with null text while no
        // object is set) and attaches the listeners.
        invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is taken; any other id returns false so the caller knows the value
        // was not used.
        switch (variableId) {
            case 2 :
                setCrPar((CryptoParms) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * No observer is registered on the object, so later writes to its fields reach the views only
     * after another setCrPar or invalidateAll.
     */
    public void setCrPar(CryptoParms Crpar) {
        this.mCrPar = Crpar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public CryptoParms getCrPar() {
        return mCrPar;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits in one locked step means a setCrPar that arrives during
        // this pass keeps its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String crParsMKIdx = null;
        java.lang.String crParsWK = null;
        br.com.alvonia.ppcomptest.structs.CryptoParms Crpar = mCrPar;

        // For example, after setCrPar alone the flags are 0x1: the fields get the new strings, but
        // the 0x2 block is skipped because the listeners are already attached.
        if ((dirtyFlags & 0x3L) != 0) {


                if (Crpar != null) {
                    // read Crpar.sMKIdx
                    crParsMKIdx = Crpar.sMKIdx;
                    // read Crpar.sWK
                    crParsWK = Crpar.sWK;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            PPCompEditText.setInput(this.petCrParIndice, crParsMKIdx);
            PPCompEditText.setInput(this.petCrParWK, crParsWK);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            PPCompEditText.setInputListener(this.petCrParIndice, petCrParIndiceinputAttrChanged);
            PPCompEditText.setInputListener(this.petCrParWK, petCrParWKinputAttrChanged);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending 0x1 bit is dropped; 0x2 still passes the
                // 0x3 test, so the fields are refreshed anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static CryptoParamsViewBinding inflate(android.view.LayoutInflater inflater,
                                                  android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CryptoParamsViewBinding inflate(android.view.LayoutInflater inflater,
                                                  android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CryptoParamsViewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, br.com.alvonia.ppcomptest.R.layout.crypto_params_view, root, attachToRoot, bindingComponent);
    }

    /**
     * Runs when the index field reports an edit. It writes into whatever mCrPar holds at that
     * moment, drops the edit while it is null, and sets no dirty bit, so writing back causes no
     * rebind.
     */
    private InverseBindingListener petCrParIndiceinputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of PPCompEditText.getInput(petCrParIndice)
            //         is : crPar.sMKIdx = PPCompEditText.getInput(petCrParIndice)
            java.lang.String input = PPCompEditText.getInput(petCrParIndice);
            // crPar != null
            boolean crParJavaLangObjectNull = false;
            // crPar
            br.com.alvonia.ppcomptest.structs.CryptoParms crPar = mCrPar;



            crParJavaLangObjectNull = (crPar) != (null);
            if (crParJavaLangObjectNull) {
                crPar.sMKIdx = ((java.lang.String) input);
            }
        }
    };
    private InverseBindingListener petCrParWKinputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of PPCompEditText.getInput(petCrParWK)
            //         is : crPar.sWK = PPCompEditText.getInput(petCrParWK)
            java.lang.String input = PPCompEditText.getInput(petCrParWK);
            // crPar
            br.com.alvonia.ppcomptest.structs.CryptoParms crPar = mCrPar;
            // crPar != null
            boolean crParJavaLangObjectNull = false;



            crParJavaLangObjectNull = (crPar) != (null);
            if (crParJavaLangObjectNull) {
                crPar.sWK = ((java.lang.String) input);
            }
        }
    };
}
