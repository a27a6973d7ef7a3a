/*
 * Binds a CHP_Input to a layout of five input views: three PPCompEditText (slot, cmd, msg) and two
 * PPCompRadioGroup (oper, formatoPinBlk). It also sets the visibility of the cmd, formatoPinBlk
 * and msg views from the input. setInput and onFieldChange only set bits in mDirtyFlags and ask
 * for a rebind. executeBindings then takes and clears those bits under the lock, re-reads only the
 * getters behind them and pushes the values into the views. The other direction runs through five
 * InverseBindingListener fields: each copies a view's current value back into the input through
 * the matching setter.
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
import br.com.alvonia.ppcomptest.structs.CHP_Input;
import br.com.alvonia.ppcomptest.views.PPCompEditText;
import br.com.alvonia.ppcomptest.views.PPCompRadioGroup;

public class FragmentChipDirectBinding extends ViewDataBinding {
    /**
     * The null tables tell mapBindings there are no included layouts and no id-only views to
     * collect.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final PPCompEditText mboundView1;
    private final PPCompRadioGroup mboundView2;
    private final PPCompEditText mboundView3;
    private final PPCompRadioGroup mboundView4;
    private final PPCompEditText mboundView5;
    /**
     * Bits: 0x1 input replaced (slot, cmd, formatoPinBlk, msg and all below), 0x2 oper, 0x4 cmd
     * visibility, 0x8 formatoPinBlk visibility, 0x10 msg visibility, 0x20 full rebind; every
     * access happens under synchronized(this).
     */
    private long mDirtyFlags;

    public FragmentChipDirectBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the single observable slot, which setInput fills with updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1);
        // -1 marks every bit dirty while the views are mapped; invalidateAll below then replaces
        // it with 0x20, which every mask in executeBindings contains, so the first pass binds
        // everything.
        this.mDirtyFlags = -1L;
        // Six bound views, indices 0 to 5, with the root LinearLayout at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag only served to locate the view during mapping, so it is cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (PPCompEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (PPCompRadioGroup) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (PPCompEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (PPCompRadioGroup) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (PPCompEditText) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * May be null; every reader below checks for null before using it.
     */
    private CHP_Input mInput;
    /**
     * Fires when the slot edit text changes and copies its current text into the input through
     * setSlot.
     */
    private InverseBindingListener mboundView1inputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of input.getSlot() is input.setSlot()
            String inputSlot = PPCompEditText.getInput(mboundView1);
            // localize variables for thread safety
            CHP_Input input = mInput;
            // With no input set, the edit is dropped and the view keeps what the user typed until
            // a new input rebinds it.
            boolean inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {
                input.setSlot(inputSlot);
            }
        }
    };
    /**
     * Same write-back for the oper radio group, stored through setOper.
     */
    private InverseBindingListener mboundView2inputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of input.getOper() is input.setOper()
            String inputOper = PPCompRadioGroup.getInput(mboundView2);
            // localize variables for thread safety
            CHP_Input input = mInput;
            boolean inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {
                input.setOper(inputOper);
            }
        }
    };
    /**
     * Same write-back for the cmd edit text.
     */
    private InverseBindingListener mboundView3inputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of input.getCmd() is input.setCmd()
            String inputCmd = PPCompEditText.getInput(mboundView3);
            // localize variables for thread safety
            CHP_Input input = mInput;
            boolean inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {
                input.setCmd(inputCmd);
            }
        }
    };
    /**
     * Same write-back for the formatoPinBlk radio group.
     */
    private InverseBindingListener mboundView4inputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of input.getFormatoPinBlk() is input.setFormatoPinBlk()
            String inputFormatoPinBlk = PPCompRadioGroup.getInput(mboundView4);
            // localize variables for thread safety
            CHP_Input input = mInput;
            boolean inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {
                input.setFormatoPinBlk(inputFormatoPinBlk);
            }
        }
    };
    /**
     * Same write-back for the msg edit text.
     */
    private InverseBindingListener mboundView5inputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of input.getMsg() is input.setMsg()
            String inputMsg = PPCompEditText.getInput(mboundView5);
            // localize variables for thread safety
            CHP_Input input = mInput;
            boolean inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {
                input.setMsg(inputMsg);
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null text, visibility 0, which is View.VISIBLE) are what the views
        // receive while the input is null.
        String inputSlot = null;
        String inputCmd = null;
        String inputOper = null;
        CHP_Input input = mInput;
        int inputCmdVisibility = 0;
        int inputFormatoPinBlkVisibility = 0;
        int inputMsgVisibility = 0;
        String inputMsg = null;
        String inputFormatoPinBlk = null;

        // 0x3f is the union of all six bits, so the reads are skipped when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {
            // The four text values share bits 0x1 and 0x20 only, because no field-level change
            // refreshes them one by one.
            if ((dirtyFlags & 0x21L) != 0) {
                if (input != null) {
                    // read input.getMsg()
                    inputMsg = input.getMsg();
                    // read input.getCmd()
                    inputCmd = input.getCmd();
                    // read input.getSlot()
                    inputSlot = input.getSlot();
                    // read input.getFormatoPinBlk()
                    inputFormatoPinBlk = input.getFormatoPinBlk();
                }
            }
            // Oper is also re-read on bit 0x2, which only field id 13 sets: that change gives 0x1e
            // & 0x23 = 0x2, so oper is refreshed but the four text values are not (0x1e & 0x21 =
            // 0).
            if ((dirtyFlags & 0x23L) != 0) {
                if (input != null) {
                    // read input.getOper()
                    inputOper = input.getOper();
                }
            }
            // Bit 0x4 comes from field id 1 or 13.
            if ((dirtyFlags & 0x25L) != 0) {
                if (input != null) {
                    // read input.getCmdVisibility()
                    inputCmdVisibility = input.getCmdVisibility();
                }
            }
            // Bit 0x8 comes from field id 6 or 13.
            if ((dirtyFlags & 0x29L) != 0) {
                if (input != null) {
                    // read input.getFormatoPinBlkVisibility()
                    inputFormatoPinBlkVisibility = input.getFormatoPinBlkVisibility();
                }
            }
            // Bit 0x10 comes from field id 12 or 13.
            if ((dirtyFlags & 0x31L) != 0) {
                if (input != null) {
                    // read input.getMsgVisibility()
                    inputMsgVisibility = input.getMsgVisibility();
                }
            }
        }
        // Each write uses the same mask as its read, so a view only receives a value that was read
        // in this pass and is never wiped by the null defaults.
        if ((dirtyFlags & 0x21L) != 0) {
            PPCompEditText.setInput(this.mboundView1, inputSlot);
            PPCompEditText.setInput(this.mboundView3, inputCmd);
            PPCompRadioGroup.setInput(this.mboundView4, inputFormatoPinBlk);
            PPCompEditText.setInput(this.mboundView5, inputMsg);
        }
        // Listeners are attached only on a full rebind; they read mInput when they fire, so
        // replacing the input does not require attaching them again.
        if ((dirtyFlags & 0x20L) != 0) {
            PPCompEditText.setInputListener(this.mboundView1, mboundView1inputAttrChanged);
            PPCompRadioGroup.setInputListener(this.mboundView2, mboundView2inputAttrChanged);
            PPCompEditText.setInputListener(this.mboundView3, mboundView3inputAttrChanged);
            PPCompRadioGroup.setInputListener(this.mboundView4, mboundView4inputAttrChanged);
            PPCompEditText.setInputListener(this.mboundView5, mboundView5inputAttrChanged);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            PPCompRadioGroup.setInput(this.mboundView2, inputOper);
        }
        // The visibility int goes straight to View.setVisibility; with a null input it stays 0 and
        // the view is shown.
        if ((dirtyFlags & 0x25L) != 0) {
            this.mboundView3.setVisibility(inputCmdVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.mboundView4.setVisibility(inputFormatoPinBlkVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView5.setVisibility(inputMsgVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs because 0x20 already satisfies every mask, so any
                // other pending bits add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set, including one that arrived after the last snapshot, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 10 is the same id that setInput announces through notifyPropertyChanged; any other id
        // returns false, meaning this layout has no such variable.
        if (10 == variableId) {
            setInput((CHP_Input) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves the change observer from the old input to the new one, so
     * onFieldChange only hears from the current object; bit 0x1 then refreshes everything tied to
     * the input.
     */
    public void setInput(CHP_Input Input) {
        updateRegistration(0, Input);
        this.mInput = Input;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public CHP_Input getInput() {
        return mInput;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the one setInput registers the input in.
            case 0 :
                return onChangeInput((CHP_Input) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed field id to dirty bits and returns true so the base class schedules a rebind;
     * an unknown id returns false and nothing is redrawn. Field id 0 means the whole object
     * changed and sets 0x1; id 13 sets 0x1e, refreshing oper and all three visibilities.
     */
    private boolean onChangeInput(CHP_Input Input, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x1eL;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the default DataBindingComponent.
     */
    public static FragmentChipDirectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChipDirectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentChipDirectBinding)DataBindingUtil.<FragmentChipDirectBinding>inflate(inflater, R.layout.fragment_chip_direct, root, attachToRoot, bindingComponent);
    }
    public static FragmentChipDirectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChipDirectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so the root tag
        // is still checked.
        return bind(inflater.inflate(R.layout.fragment_chip_direct, null, false), bindingComponent);
    }
    public static FragmentChipDirectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChipDirectBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag marking this layout; any other view throws, with the tag it
        // actually had in the message.
        if (!"layout/fragment_chip_direct_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChipDirectBinding(bindingComponent, view);
    }
}
