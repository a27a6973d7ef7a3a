/*
 * Keeps the fragment_generic_cmd layout in two-way sync with a GEN_Input that holds a Cmd string
 * and a Rede string. setInput stores the model and sets bit 0x1, and invalidateAll sets bit 0x2.
 * The queued executeBindings clears the flags, pushes getCmd and getRede into the two
 * PPCompEditText views and, on bit 0x2, attaches listeners that copy edited text back through
 * setCmd and setRede. Because no observable is registered, changes made inside the model reach the
 * views only on the next setInput or invalidateAll.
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
import br.com.alvonia.ppcomptest.structs.GEN_Input;
import br.com.alvonia.ppcomptest.views.PPCompEditText;

public class FragmentGenericCmdBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final PPCompEditText petGenericCmdComando;
    public final PPCompEditText petGenericCmdRede;
    /**
     * Attached to petGenericCmdComando; it copies the view's text into the current input's Cmd and
     * ignores edits while no input is set.
     */
    private InverseBindingListener petGenericCmdComandoinputAttrChanged =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of input.getCmd()
                    //         is input.setCmd((java.lang.String) callbackArg_0)
                    String callbackArg_0 = PPCompEditText.getInput(petGenericCmdComando);
                    // localize variables for thread safety
                    // input
                    GEN_Input input = mInput;
                    // input != null
                    boolean inputJavaLangObjectNull = (input) != (null);
                    if (inputJavaLangObjectNull) {
                        input.setCmd(callbackArg_0);
                    }
                }
            };
    /**
     * Same pattern for petGenericCmdRede, written through setRede.
     */
    private InverseBindingListener petGenericCmdRedeinputAttrChanged =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of input.getRede()
                    //         is input.setRede((java.lang.String) callbackArg_0)
                    String callbackArg_0 = PPCompEditText.getInput(petGenericCmdRede);
                    // localize variables for thread safety
                    // input
                    GEN_Input input = mInput;
                    // input != null
                    boolean inputJavaLangObjectNull = (input) != (null);
                    if (inputJavaLangObjectNull) {
                        input.setRede(callbackArg_0);
                    }
                }
            };
    private GEN_Input mInput;
    private final LinearLayout mboundView0;
    /**
     * The constructor's invalidateAll replaces the initial value with 0x2. Bit 0x1 means re-read
     * the input; bit 0x2 means attach the listeners.
     */
    private long mDirtyFlags = -1;

    public FragmentGenericCmdBinding(DataBindingComponent bindingComponent,
                                     View root) {
        // Zero observed fields: this binding never calls updateRegistration, so it does not
        // subscribe to the input.
        super(bindingComponent, root, 0);
        // Three tagged views: index 0 is the root, 1 is petGenericCmdRede and 2 is
        // petGenericCmdComando, which is not the order the fields are declared in.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.petGenericCmdComando = (PPCompEditText) bindings[2];
        this.petGenericCmdComando.setTag(null);
        this.petGenericCmdRede = (PPCompEditText) bindings[1];
        this.petGenericCmdRede.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentGenericCmdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGenericCmdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentGenericCmdBinding) DataBindingUtil.<FragmentGenericCmdBinding>inflate(inflater, R.layout.fragment_generic_cmd, root, attachToRoot, bindingComponent);
    }

    public static FragmentGenericCmdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGenericCmdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_generic_cmd, null, false), bindingComponent);
    }

    public static FragmentGenericCmdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGenericCmdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; a null or any other tag throws.
        if (!"layout/fragment_generic_cmd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGenericCmdBinding(bindingComponent, view);
    }

    /**
     * Handles only id 10; an object at that id that is not a GEN_Input throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // id of the "input" variable
            case 10:
                setInput((GEN_Input) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 and queues a rebind that re-reads both values; passing null clears both edit
     * texts on that pass.
     */
    public void setInput(GEN_Input Input) {
        this.mInput = Input;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public GEN_Input getInput() {
        return mInput;
    }

    /**
     * Always false, since no field is registered for change notices.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock, so a setInput during the pass sets new bits
        // and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String inputCmd = null;
        br.com.alvonia.ppcomptest.structs.GEN_Input input = mInput;
        java.lang.String inputRede = null;

        // Flags of 0x1 or 0x2 both refresh the text; for example, the first pass with 0x2 fills
        // the edit texts as well as attaching the listeners.
        if ((dirtyFlags & 0x3L) != 0) {
                if (input != null) {
                    // read input.getCmd()
                    inputCmd = input.getCmd();
                    // read input.getRede()
                    inputRede = input.getRede();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            PPCompEditText.setInput(this.petGenericCmdComando, inputCmd);
            PPCompEditText.setInput(this.petGenericCmdRede, inputRede);
        }
        // Listeners are attached only after invalidateAll; setInput keeps the existing ones.
        if ((dirtyFlags & 0x2L) != 0) {
            PPCompEditText.setInputListener(this.petGenericCmdComando, petGenericCmdComandoinputAttrChanged);
            PPCompEditText.setInputListener(this.petGenericCmdRede, petGenericCmdRedeinputAttrChanged);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped, but bit 0x2 still
            // re-reads the input.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from a setInput or invalidateAll until executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
