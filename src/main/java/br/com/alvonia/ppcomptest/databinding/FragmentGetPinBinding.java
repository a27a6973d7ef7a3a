/*
 * Binds a GPN_Input to a layout with a CryptoParamsView, a PPCompEditText for the PAN and a
 * GPNDadosView list. Two things are observed: the input object as local field 0, and, as local
 * field 1, the ObservableArrayList that getDados returns, re-registered each time executeBindings
 * reads it. Notifications from either one set dirty bits. executeBindings uses those bits to
 * choose whether to refresh the crypto parameters and PAN, the list, or the PAN listener. Only the
 * PAN field writes back into the model, through its one InverseBindingListener; the crypto
 * parameters and the list are pushed one way.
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
import br.com.alvonia.ppcomptest.structs.GPN_Input;

public class FragmentGetPinBinding extends android.databinding.ViewDataBinding  {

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
    private final br.com.alvonia.ppcomptest.views.GPNDadosView mboundView3;
    @NonNull
    public final br.com.alvonia.ppcomptest.views.CryptoParamsView getPINCrPar;
    @NonNull
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGetPinPAN;
    // variables
    @Nullable
    private GPN_Input mInput;
    // listeners
    private android.databinding.InverseBindingListener petGetPinPANinputAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the PAN field reports an edit: its text goes into setPan, or is dropped when
        // no input is set.
        @Override
        public void onChange() {
            // Inverse of input.getPan()
            //         is input.setPan((java.lang.String) callbackArg_0)
            String callbackArg_0 = br.com.alvonia.ppcomptest.views.PPCompEditText.getInput(petGetPinPAN);
            // input
            br.com.alvonia.ppcomptest.structs.GPN_Input input = mInput;
            // input != null
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {


                input.setPan(((java.lang.String) callbackArg_0));
            }
        }
    };

    /* flag mapping
        flag 0 (0x1L): input
        flag 1 (0x2L): input.dados
        flag 2 (0x4L): null
    flag mapping end*/
    private long mDirtyFlags = -1;

    public FragmentGetPinBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields: 0 for the input object and 1 for its dados list.
        super(bindingComponent, root, 2);
        // Four tagged views: getPINCrPar is at index 1, the PAN field at 2 and the list view at 3;
        // each cast expects that type at that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.getPINCrPar = (br.com.alvonia.ppcomptest.views.CryptoParamsView) bindings[1];
        this.getPINCrPar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (br.com.alvonia.ppcomptest.views.GPNDadosView) bindings[3];
        this.mboundView3.setTag(null);
        this.petGetPinPAN = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[2];
        this.petGetPinPAN.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in every mask executeBindings tests (0x7, 0x5 and 0x4), so a full refresh
                // rebinds everything and attaches the PAN listener.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 10 is the id of the "input" variable
        if (10 == variableId) {
            // Returns false for any id other than 10; a non-null value that is not a GPN_Input
            // fails the cast with ClassCastException.
            setInput((br.com.alvonia.ppcomptest.structs.GPN_Input) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInput(@Nullable br.com.alvonia.ppcomptest.structs.GPN_Input Input) {
        // Moves the observer for local field 0 to the new object; null just removes it.
        updateRegistration(0, Input);
        this.mInput = Input;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 10 matches setVariable's input id, so observers of this binding hear about the new
        // value.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public br.com.alvonia.ppcomptest.structs.GPN_Input getInput() {
        return mInput;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 1 is registered only in executeBindings with the list from getDados, so the
        // cast there matches what was registered.
        switch (localFieldId) {
            case 0 :
                return onChangeInput((br.com.alvonia.ppcomptest.structs.GPN_Input) object, fieldId);
            case 1 :
                return onChangeInputDados((android.databinding.ObservableArrayList<br.com.alvonia.ppcomptest.structs.GPN_Dado>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInput(br.com.alvonia.ppcomptest.structs.GPN_Input Input, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Only a whole-object change (field id 0) marks anything; other property ids from
        // GPN_Input leave the views as they are.
        return false;
    }
    private boolean onChangeInputDados(android.databinding.ObservableArrayList<br.com.alvonia.ppcomptest.structs.GPN_Dado> InputDados, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A change on the dados list with field id 0 sets 0x2, which fails the 0x5
                    // mask, so only the list is rebound and the crypto parameters and PAN are left
                    // alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together means a change during this pass sets new bits for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // input
        br.com.alvonia.ppcomptest.structs.GPN_Input input = mInput;
        // input.getCrPar()
        br.com.alvonia.ppcomptest.structs.CryptoParms inputCrPar = null;
        // input.getDados()
        android.databinding.ObservableArrayList<br.com.alvonia.ppcomptest.structs.GPN_Dado> inputDados = null;
        // input.getPan()
        java.lang.String inputPan = null;

        // 0x7 covers all three bits, and getDados is read with no narrower mask because a new
        // input, a list change and a full refresh all need the current list.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                if (input != null) {
                    // read input.getCrPar()
                    inputCrPar = input.getCrPar();
                    // read input.getPan()
                    inputPan = input.getPan();
                }
            }

                if (input != null) {
                    // read input.getDados()
                    inputDados = input.getDados();
                }
                // Re-registering on each pass moves the list observer to whichever list getDados
                // returns now; if the input or its list is null, the old registration is dropped.
                updateRegistration(1, inputDados);
        }
        // Runs for setInput (0x1) and full refreshes (0x4) but not for list changes; with a null
        // input, both views receive null.
        if ((dirtyFlags & 0x5L) != 0) {

            this.getPINCrPar.setCrPar(inputCrPar);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGetPinPAN, inputPan);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // bindList receives null when the input or its list is null.
            br.com.alvonia.ppcomptest.views.GPNDadosAdapter.bindList(this.mboundView3, inputDados);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The PAN listener is attached only on the 0x4 bit from the constructor or
            // invalidateAll.
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGetPinPAN, petGetPinPANinputAttrChanged);
        }
    }

    @NonNull
    public static FragmentGetPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGetPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentGetPinBinding>inflate(inflater, R.layout.fragment_get_pin, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentGetPinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGetPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent gives the root no layout params from one; bind then checks the
        // tag.
        return bind(inflater.inflate(R.layout.fragment_get_pin, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentGetPinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGetPinBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not exactly layout/fragment_get_pin_0, including a null tag,
        // throws before construction.
        if (!"layout/fragment_get_pin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGetPinBinding(bindingComponent, view);
    }
}
