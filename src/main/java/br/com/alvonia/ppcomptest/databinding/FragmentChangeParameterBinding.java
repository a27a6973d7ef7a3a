/*
 * Binds the parmsTLV value of a CNG_Input two ways to one PPCompEditText: the getter's value is
 * shown in the field, and edits go back through setParmsTLV. It uses the same dirty-bit scheme as
 * the other bindings: 0x1 after setInput, and 0x2 for a full refresh that also attaches the
 * listener. Both bits are cleared in executeBindings under the object lock. Besides
 * DataBindingUtil inflation, an instance can be built from an inflated view with bind, which first
 * checks the root's tag.
 */
package br.com.alvonia.ppcomptest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import br.com.alvonia.ppcomptest.structs.CNG_Input;
import br.com.alvonia.ppcomptest.views.PPCompEditText;

public class FragmentChangeParameterBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final PPCompEditText petParametrosTLV;
    private CNG_Input mInput;

    /**
     * All bits start set; invalidateAll in the constructor then narrows this to 0x2, so the first
     * pass both fills the field and attaches the listener.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public FragmentChangeParameterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots are collected: 0 is the root LinearLayout and 1 the TLV field; no ids or
        // included layouts are mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.petParametrosTLV = (PPCompEditText) bindings[1];
        this.petParametrosTLV.setTag(null);
        setRootTag(root);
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
        switch (variableId) {
            // Only variable id 10 is accepted and cast to CNG_Input; any other id returns false.
            case 10 :
                setInput((CNG_Input) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The object is not observed, so a later setParmsTLV made elsewhere shows in the field only
     * after another setInput or invalidateAll.
     */
    public void setInput(CNG_Input Input) {
        this.mInput = Input;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public CNG_Input getInput() {
        return mInput;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together keeps a bit set during this pass for the next
            // rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String inputParmsTLV = null;
        br.com.alvonia.ppcomptest.structs.CNG_Input Input = mInput;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null input the field is still updated, and gets null text.
                if (Input != null) {
                    // read Input.parmsTLV
                    inputParmsTLV = Input.getParmsTLV();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            PPCompEditText.setInput(this.petParametrosTLV, inputParmsTLV);
        }
        // Only a full refresh reaches this block, so a plain setInput (flags 0x1) leaves the
        // listener already attached.
        if ((dirtyFlags & 0x2L) != 0) {

            PPCompEditText.setInputListener(this.petParametrosTLV, petParametrosTLVinputAttrChanged);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing, yet 0x2 alone still passes the 0x3 test,
                // so the field is repopulated.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static FragmentChangeParameterBinding inflate(android.view.LayoutInflater inflater,
                                                         android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChangeParameterBinding inflate(android.view.LayoutInflater inflater,
                                                         android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentChangeParameterBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, br.com.alvonia.ppcomptest.R.layout.fragment_change_parameter, root, attachToRoot, bindingComponent);
    }

    /**
     * Fires when the field reports an edit and passes the new text to setParmsTLV on the current
     * mInput; with no input set the edit is dropped, and no dirty bit is set here.
     */
    private InverseBindingListener petParametrosTLVinputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of PPCompEditText.getInput(petParametrosTLV)
            //         is : input.setParmsTLV(PPCompEditText.getInput(petParametrosTLV))
            java.lang.String parmsTLV = PPCompEditText.getInput(petParametrosTLV);
            // input
            br.com.alvonia.ppcomptest.structs.CNG_Input input = mInput;
            // input != null
            boolean inputJavaLangObjectNull = false;



            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {
                input.setParmsTLV(parmsTLV);
            }
        }
    };
    public static FragmentChangeParameterBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChangeParameterBinding inflate(android.view.LayoutInflater inflater,
                                                         DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container.
        return bind(inflater.inflate(br.com.alvonia.ppcomptest.R.layout.fragment_change_parameter, null, false), bindingComponent);
    }
    public static FragmentChangeParameterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChangeParameterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout string is accepted; any other tag, including
        // null, throws a RuntimeException that names the tag found.
        if (!"layout/fragment_change_parameter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChangeParameterBinding(bindingComponent, view);
    }
}
