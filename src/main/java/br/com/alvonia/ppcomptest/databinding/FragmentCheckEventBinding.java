/*
 * Binds four string fields of a CKE_Input (tecla, magnetico, chip and chipSemContato) two ways to
 * four PPCompRadioGroup views in slots 1 to 4. Unlike the other bindings, the object is registered
 * as an observable in slot 0. A change notification from it therefore sets bit 0x1 and leads to a
 * rebind without another setInput. executeBindings pushes all four strings whenever bit 0x1 or 0x2
 * is set, and on 0x2 attaches one inverse listener per group that writes the chosen value back
 * into its field.
 */
package br.com.alvonia.ppcomptest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import br.com.alvonia.ppcomptest.structs.CKE_Input;
import br.com.alvonia.ppcomptest.views.PPCompRadioGroup;

public class FragmentCheckEventBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Watched through registration slot 0, which is the single slot the constructor reserves with
     * its last argument 1.
     */
    private CKE_Input mInput;

    /**
     * Starts fully set; invalidateAll at the end of the constructor narrows it to 0x2 so the first
     * pass both fills the groups and attaches the listeners.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final PPCompRadioGroup mboundView1;
    private final PPCompRadioGroup mboundView2;
    private final PPCompRadioGroup mboundView3;
    private final PPCompRadioGroup mboundView4;

    public FragmentCheckEventBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Five slots are collected: 0 is the root LinearLayout and 1 to 4 are the radio groups for
        // tecla, magnetico, chip and chipSemContato.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (PPCompRadioGroup) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (PPCompRadioGroup) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (PPCompRadioGroup) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (PPCompRadioGroup) bindings[4];
        this.mboundView4.setTag(null);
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
            // Only variable id 10 is accepted; any other id returns false and leaves mInput
            // unchanged.
            case 10 :
                setInput((CKE_Input) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setInput(CKE_Input Input) {
        // Registering before the assignment moves slot 0 from the old object to the new one, so
        // notifications from a replaced input stop marking this binding dirty.
        updateRegistration(0, Input);
        this.mInput = Input;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public CKE_Input getInput() {
        return mInput;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is in use, so any other local id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeInput((CKE_Input) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInput(CKE_Input Input, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks bit 0x1 and returns true, which makes the base class request a
            // rebind. A notification for any other field id returns false, so the groups keep
            // their values until the next full rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock means a notification that arrives while
            // the groups are being set leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String offlineChipSemContato = null;
        java.lang.String offlineChip = null;
        java.lang.String offlineTecla = null;
        java.lang.String offlineMagnetico = null;
        br.com.alvonia.ppcomptest.structs.CKE_Input Input = mInput;

        if ((dirtyFlags & 0x3L) != 0) {


                // When no input is set all four strings stay null, and those nulls are still
                // pushed to the groups below.
                if (Input != null) {
                    // read Input.chipSemContato
                    offlineChipSemContato = Input.chipSemContato;
                    // read Input.chip
                    offlineChip = Input.chip;
                    // read Input.tecla
                    offlineTecla = Input.tecla;
                    // read Input.magnetico
                    offlineMagnetico = Input.magnetico;
                }
        }
        // For example, after a whole-object notification the flags are 0x1: this block pushes all
        // four strings again, while the 0x2 block is skipped because the listeners are already
        // attached.
        if ((dirtyFlags & 0x3L) != 0) {

            PPCompRadioGroup.setInput(this.mboundView1, offlineTecla);
            PPCompRadioGroup.setInput(this.mboundView2, offlineMagnetico);
            PPCompRadioGroup.setInput(this.mboundView3, offlineChip);
            PPCompRadioGroup.setInput(this.mboundView4, offlineChipSemContato);
        }
        // Reached only after invalidateAll (0x2), so each group gets its inverse listener once per
        // full refresh, not on every data change.
        if ((dirtyFlags & 0x2L) != 0) {

            PPCompRadioGroup.setInputListener(this.mboundView1, mboundView1inputAttrChanged);
            PPCompRadioGroup.setInputListener(this.mboundView2, mboundView2inputAttrChanged);
            PPCompRadioGroup.setInputListener(this.mboundView3, mboundView3inputAttrChanged);
            PPCompRadioGroup.setInputListener(this.mboundView4, mboundView4inputAttrChanged);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending 0x1 is replaced; 0x2 still passes the 0x3
                // test above, so the groups are refreshed anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static FragmentCheckEventBinding inflate(android.view.LayoutInflater inflater,
                                                    android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCheckEventBinding inflate(android.view.LayoutInflater inflater,
                                                    android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCheckEventBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, br.com.alvonia.ppcomptest.R.layout.fragment_check_event, root, attachToRoot, bindingComponent);
    }

    /**
     * Fires when group 1 reports a new selection and stores its value in tecla of the current
     * mInput, or drops it when none is set. The plain field write sends no notification, so it
     * starts no rebind.
     */
    private InverseBindingListener mboundView1inputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of PPCompRadioGroup.getInput(mboundView1)
            //         is : input.tecla = PPCompRadioGroup.getInput(mboundView1)
            java.lang.String tecla = PPCompRadioGroup.getInput(mboundView1);
            // input != null
            boolean inputJavaLangObjectNull = false;
            // input
            br.com.alvonia.ppcomptest.structs.CKE_Input input = mInput;



            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {
                input.tecla = tecla;
            }
        }
    };
    /**
     * Same write-back for group 2 into magnetico; it reads mInput at call time, so it follows
     * whichever object setInput last stored.
     */
    private InverseBindingListener mboundView2inputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of PPCompRadioGroup.getInput(mboundView2)
            //         is : input.magnetico = PPCompRadioGroup.getInput(mboundView2)
            java.lang.String magnetico = PPCompRadioGroup.getInput(mboundView2);
            // input != null
            boolean inputJavaLangObjectNull = false;
            // input
            br.com.alvonia.ppcomptest.structs.CKE_Input input = mInput;



            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {
                input.magnetico = magnetico;
            }
        }
    };
    /**
     * Same write-back for group 3 into chip, skipped while mInput is null.
     */
    private InverseBindingListener mboundView3inputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of PPCompRadioGroup.getInput(mboundView3)
            //         is : input.chip = PPCompRadioGroup.getInput(mboundView3)
            java.lang.String chip = PPCompRadioGroup.getInput(mboundView3);
            // input
            br.com.alvonia.ppcomptest.structs.CKE_Input input = mInput;
            // input != null
            boolean inputJavaLangObjectNull = false;



            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {
                input.chip = chip;
            }
        }
    };
    /**
     * Same write-back for group 4 into chipSemContato, skipped while mInput is null.
     */
    private InverseBindingListener mboundView4inputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of PPCompRadioGroup.getInput(mboundView4)
            //         is : input.chipSemContato = PPCompRadioGroup.getInput(mboundView4)
            java.lang.String chipSemContato = PPCompRadioGroup.getInput(mboundView4);
            // input != null
            boolean inputJavaLangObjectNull = false;
            // input
            br.com.alvonia.ppcomptest.structs.CKE_Input input = mInput;



            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {
                input.chipSemContato = chipSemContato;
            }
        }
    };
    public static FragmentCheckEventBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCheckEventBinding inflate(android.view.LayoutInflater inflater,
                                                    DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the tag check in bind on the
        // new root.
        return bind(inflater.inflate(br.com.alvonia.ppcomptest.R.layout.fragment_check_event, null, false), bindingComponent);
    }
    public static FragmentCheckEventBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCheckEventBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout string; any other tag, including null,
        // throws a RuntimeException that names the tag found.
        if (!"layout/fragment_check_event_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCheckEventBinding(bindingComponent, view);
    }
}
