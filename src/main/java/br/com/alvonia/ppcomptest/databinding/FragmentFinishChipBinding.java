/*
 * Keeps the fragment_finish_chip layout in two-way sync with an FNC_Input that holds five string
 * values. Calling setInput, or a change notice from the registered input, sets bit 0x1 in
 * mDirtyFlags, while invalidateAll sets bit 0x2. A queued rebind then runs executeBindings, which
 * clears the flags, pushes the getters' values into the two PPCompToggleButton and three
 * PPCompEditText views, and, on bit 0x2, attaches the inverse listeners. Each listener reads its
 * view back through the view's static getInput and writes the string into the current input's
 * matching setter.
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
import br.com.alvonia.ppcomptest.structs.FNC_Input;
import br.com.alvonia.ppcomptest.views.PPCompEditText;
import br.com.alvonia.ppcomptest.views.PPCompToggleButton;

public class FragmentFinishChipBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final PPCompToggleButton FNCErroComunicacao;
    public final PPCompEditText petFNCAuthRespCode;
    public final PPCompEditText petFNCDados55;
    public final PPCompEditText petFNCTags;
    public final PPCompToggleButton petFNCsIssPartialGrade;
    /**
     * Attached to FNCErroComunicacao on a rebind that follows invalidateAll; it copies the
     * toggle's string into the input's ErrComHost and drops the value while no input is set.
     */
    private InverseBindingListener FNCErroComunicacaoinputAttrChanged =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of input.getErrComHost()
                    //         is input.setErrComHost((java.lang.String) callbackArg_0)
                    String callbackArg_0 = PPCompToggleButton.getInput(FNCErroComunicacao);
                    // localize variables for thread safety
                    // input
                    FNC_Input input = mInput;
                    // input != null
                    boolean inputJavaLangObjectNull = (input) != (null);
                    // The check uses the local copy, so a setInput(null) between this check and
                    // the setter cannot cause a null dereference.
                    if (inputJavaLangObjectNull) {
                        input.setErrComHost(callbackArg_0);
                    }
                }
            };
    /**
     * Same pattern for petFNCAuthRespCode, written through setAuthRespCode.
     */
    private InverseBindingListener petFNCAuthRespCodeinputAttrChanged =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of input.getAuthRespCode()
                    //         is input.setAuthRespCode((java.lang.String) callbackArg_0)
                    String callbackArg_0 = PPCompEditText.getInput(petFNCAuthRespCode);
                    // localize variables for thread safety
                    // input
                    FNC_Input input = mInput;
                    // input != null
                    boolean inputJavaLangObjectNull = (input) != (null);
                    if (inputJavaLangObjectNull) {
                        input.setAuthRespCode(callbackArg_0);
                    }
                }
            };
    /**
     * Same pattern for petFNCDados55, written through setDados55.
     */
    private InverseBindingListener petFNCDados55inputAttrChanged =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of input.getDados55()
                    //         is input.setDados55((java.lang.String) callbackArg_0)
                    String callbackArg_0 = PPCompEditText.getInput(petFNCDados55);
                    // localize variables for thread safety
                    // input
                    FNC_Input input = mInput;
                    // input != null
                    boolean inputJavaLangObjectNull = (input) != (null);
                    if (inputJavaLangObjectNull) {
                        input.setDados55(callbackArg_0);
                    }
                }
            };
    /**
     * Same pattern for petFNCTags, written through setTags.
     */
    private InverseBindingListener petFNCTagsinputAttrChanged =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of input.getTags()
                    //         is input.setTags((java.lang.String) callbackArg_0)
                    String callbackArg_0 = PPCompEditText.getInput(petFNCTags);
                    // localize variables for thread safety
                    // input
                    FNC_Input input = mInput;
                    // input != null
                    boolean inputJavaLangObjectNull = (input) != (null);
                    if (inputJavaLangObjectNull) {
                        input.setTags(callbackArg_0);
                    }
                }
            };
    /**
     * Same pattern for the second toggle, written through setIssPartialGrade.
     */
    private InverseBindingListener petFNCsIssPartialGradeinputAttrChanged =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of input.getIssPartialGrade()
                    //         is input.setIssPartialGrade((java.lang.String) callbackArg_0)
                    String callbackArg_0 = PPCompToggleButton.getInput(petFNCsIssPartialGrade);
                    // localize variables for thread safety
                    // input
                    FNC_Input input = mInput;
                    // input != null
                    boolean inputJavaLangObjectNull = (input) != (null);
                    if (inputJavaLangObjectNull) {
                        input.setIssPartialGrade(callbackArg_0);
                    }
                }
            };
    /**
     * Null until setInput is called; while null, executeBindings pushes null into every view and
     * the listeners write nothing.
     */
    private FNC_Input mInput;
    private final LinearLayout mboundView0;
    /**
     * The constructor's invalidateAll replaces the initial all-ones value with 0x2. Bit 0x1 means
     * the input must be re-read; bit 0x2 means the listeners must be attached.
     */
    private long mDirtyFlags = -1;

    public FragmentFinishChipBinding(DataBindingComponent bindingComponent,
                                     View root) {
        // The 1 is the count of observed fields and matches the single slot 0 that setInput
        // registers.
        super(bindingComponent, root, 1);
        // The six tagged views come back indexed by their binding tag number: 0 is the root
        // LinearLayout, 1 and 2 are the toggles, and 3 to 5 are the edit texts.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds);
        this.FNCErroComunicacao = (PPCompToggleButton) bindings[1];
        this.FNCErroComunicacao.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.petFNCAuthRespCode = (PPCompEditText) bindings[3];
        this.petFNCAuthRespCode.setTag(null);
        this.petFNCDados55 = (PPCompEditText) bindings[4];
        this.petFNCDados55.setTag(null);
        this.petFNCTags = (PPCompEditText) bindings[5];
        this.petFNCTags.setTag(null);
        this.petFNCsIssPartialGrade = (PPCompToggleButton) bindings[2];
        this.petFNCsIssPartialGrade.setTag(null);
        setRootTag(root);
        // Sets only bit 0x2 and queues the first rebind, which both fills the views and attaches
        // the listeners.
        invalidateAll();
    }

    public static FragmentFinishChipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFinishChipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentFinishChipBinding) DataBindingUtil.<FragmentFinishChipBinding>inflate(inflater, R.layout.fragment_finish_chip, root, attachToRoot, bindingComponent);
    }

    public static FragmentFinishChipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFinishChipBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_finish_chip, null, false), bindingComponent);
    }

    public static FragmentFinishChipBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFinishChipBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this exact layout tag is accepted; a null or any other tag throws
        // instead of binding the wrong layout.
        if (!"layout/fragment_finish_chip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFinishChipBinding(bindingComponent, view);
    }

    /**
     * Reached through onFieldChange when the registered input reports a change. Only field id 0
     * sets bit 0x1 and returns true; any other id returns false and leaves the flags untouched.
     */
    private boolean onChangeInput(FNC_Input input, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for id 10, the input variable; the cast means an object that is not an
     * FNC_Input throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // id of the "input" variable
            case 10:
                setInput((FNC_Input) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration moves the slot 0 subscription to the new object before it is stored. Then
     * bit 0x1 is set, observers of property 10 are notified and a rebind is queued. Passing null
     * drops the subscription and clears every view on the next pass.
     */
    public void setInput(FNC_Input Input) {
        updateRegistration(0, Input);
        this.mInput = Input;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public FNC_Input getInput() {
        return mInput;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInput((FNC_Input) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String inputErrComHost = null;
        java.lang.String inputTags = null;
        java.lang.String inputIssPartialGrade = null;
        java.lang.String inputAuthRespCode = null;
        java.lang.String inputDados55 = null;
        br.com.alvonia.ppcomptest.structs.FNC_Input input = mInput;

        // Either bit refreshes the views. After invalidateAll the flags are 0x2, and 0x2 & 0x3 =
        // 0x2, so the first pass fills the views too. After setInput the flags are 0x1, so the
        // values are re-read without reattaching listeners.
        if ((dirtyFlags & 0x3L) != 0) {
                if (input != null) {
                    // read input.getErrComHost()
                    inputErrComHost = input.getErrComHost();
                    // read input.getTags()
                    inputTags = input.getTags();
                    // read input.getIssPartialGrade()
                    inputIssPartialGrade = input.getIssPartialGrade();
                    // read input.getAuthRespCode()
                    inputAuthRespCode = input.getAuthRespCode();
                    // read input.getDados55()
                    inputDados55 = input.getDados55();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            PPCompToggleButton.setInput(this.FNCErroComunicacao, inputErrComHost);
            PPCompEditText.setInput(this.petFNCAuthRespCode, inputAuthRespCode);
            PPCompEditText.setInput(this.petFNCDados55, inputDados55);
            PPCompEditText.setInput(this.petFNCTags, inputTags);
            PPCompToggleButton.setInput(this.petFNCsIssPartialGrade, inputIssPartialGrade);
        }
        // Runs only after invalidateAll, so a plain setInput keeps the listeners already in place.
        if ((dirtyFlags & 0x2L) != 0) {
            PPCompToggleButton.setInputListener(this.FNCErroComunicacao, FNCErroComunicacaoinputAttrChanged);
            PPCompEditText.setInputListener(this.petFNCAuthRespCode, petFNCAuthRespCodeinputAttrChanged);
            PPCompEditText.setInputListener(this.petFNCDados55, petFNCDados55inputAttrChanged);
            PPCompEditText.setInputListener(this.petFNCTags, petFNCTagsinputAttrChanged);
            PPCompToggleButton.setInputListener(this.petFNCsIssPartialGrade, petFNCsIssPartialGradeinputAttrChanged);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped, but bit 0x2 alone still
            // re-reads the input.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from a setInput, change notice or invalidateAll until executeBindings zeroes the flags.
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
