/*
 * Binds a GDU_Input to a LinearLayout holding one PPCompEditText and one PPCompSpinner, in both
 * directions. setInput stores the object and sets dirty bit 0x1; executeBindings later reads
 * getIndice and getModo and pushes them into the two views. Two InverseBindingListener instances
 * carry user edits back into setIndice and setModo. No observer is registered on the object, so a
 * value changed inside GDU_Input reaches the views only when setInput or invalidateAll is called
 * again. mDirtyFlags links these steps and is changed under the instance lock.
 */
package br.com.alvonia.ppcomptest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.alvonia.ppcomptest.R;
import br.com.alvonia.ppcomptest.structs.GDU_Input;

public class FragmentGetDukptBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both tables are null, so mapping relies only on binding tags and there are no included
     * layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGetDUKPTIndice;
    @NonNull
    public final br.com.alvonia.ppcomptest.views.PPCompSpinner pspGetDUKPTModo;
    // variables
    @Nullable
    private GDU_Input mInput;
    // listeners
    private android.databinding.InverseBindingListener petGetDUKPTIndiceinputAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the edit text reports a change: its current text goes into setIndice, or is
        // dropped if no input is set.
        @Override
        public void onChange() {
            // Inverse of input.getIndice()
            //         is input.setIndice((java.lang.String) callbackArg_0)
            String callbackArg_0 = br.com.alvonia.ppcomptest.views.PPCompEditText.getInput(petGetDUKPTIndice);
            // input != null
            boolean inputJavaLangObjectNull = false;
            // input
            br.com.alvonia.ppcomptest.structs.GDU_Input input = mInput;


            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {


                input.setIndice(((java.lang.String) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener pspGetDUKPTModoinputAttrChanged = new android.databinding.InverseBindingListener() {
        // Same round trip for the spinner; PPCompSpinner.getInput yields the String stored through
        // setModo.
        @Override
        public void onChange() {
            // Inverse of input.getModo()
            //         is input.setModo((java.lang.String) callbackArg_0)
            String callbackArg_0 = br.com.alvonia.ppcomptest.views.PPCompSpinner.getInput(pspGetDUKPTModo);
            // input != null
            boolean inputJavaLangObjectNull = false;
            // input
            br.com.alvonia.ppcomptest.structs.GDU_Input input = mInput;


            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {


                input.setModo(((java.lang.String) callbackArg_0));
            }
        }
    };

    /* flag mapping
        flag 0 (0x1L): input
        flag 1 (0x2L): null
    flag mapping end*/
    private long mDirtyFlags = -1;

    public FragmentGetDukptBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of observed local fields is 0, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);
        // Three tagged views: the spinner is at index 1 and the edit text at index 2, the reverse
        // of their field order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.petGetDUKPTIndice = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[2];
        this.petGetDUKPTIndice.setTag(null);
        this.pspGetDUKPTModo = (br.com.alvonia.ppcomptest.views.PPCompSpinner) bindings[1];
        this.pspGetDUKPTModo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is in both the 0x3 value mask and the listener mask, so the first pass fills
                // both views and attaches both listeners.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 10; a non-null value that is not a GDU_Input fails
        // the cast with ClassCastException.
        boolean variableSet = true;
        // 10 is the id of the "input" variable
        if (10 == variableId) {
            setInput((br.com.alvonia.ppcomptest.structs.GDU_Input) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInput(@Nullable br.com.alvonia.ppcomptest.structs.GDU_Input Input) {
        this.mInput = Input;
        synchronized(this) {
            // On the next pass, bit 0x1 re-reads both getters without reattaching the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public br.com.alvonia.ppcomptest.structs.GDU_Input getInput() {
        return mInput;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields registered, every notification is reported as producing no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together means a change made during this pass sets new bits
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String inputIndice = null;
        // input
        br.com.alvonia.ppcomptest.structs.GDU_Input input = mInput;
        java.lang.String inputModo = null;

        // Both values share mask 0x3, so either setInput (0x1) or invalidateAll (0x2) refreshes
        // both; with a null input, both views receive null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (input != null) {
                    // read input.getIndice()
                    inputIndice = input.getIndice();
                    // read input.getModo()
                    inputModo = input.getModo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGetDUKPTIndice, inputIndice);
            br.com.alvonia.ppcomptest.views.PPCompSpinner.setInput(this.pspGetDUKPTModo, inputModo);
        }
        // Listeners are attached only on the 0x2 bit from the constructor or invalidateAll, not on
        // setInput.
        if ((dirtyFlags & 0x2L) != 0) {

            br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGetDUKPTIndice, petGetDUKPTIndiceinputAttrChanged);
            br.com.alvonia.ppcomptest.views.PPCompSpinner.setInputListener(this.pspGetDUKPTModo, pspGetDUKPTModoinputAttrChanged);
        }
    }

    @NonNull
    public static FragmentGetDukptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGetDukptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentGetDukptBinding>inflate(inflater, R.layout.fragment_get_dukpt, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentGetDukptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGetDukptBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent gives the root no layout params from one; bind then checks the
        // tag.
        return bind(inflater.inflate(R.layout.fragment_get_dukpt, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentGetDukptBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGetDukptBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not exactly layout/fragment_get_dukpt_0, including a null tag,
        // throws before construction.
        if (!"layout/fragment_get_dukpt_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGetDukptBinding(bindingComponent, view);
    }
}
