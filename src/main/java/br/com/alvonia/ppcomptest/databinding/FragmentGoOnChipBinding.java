/*
 * Binds the go-on-chip fragment layout to one GOC_Input object in both directions. Values read
 * from the input go into nine edit fields, four toggle buttons and a crypto-parameters view, and
 * each edit field and toggle gets a listener that writes the user's new value back through the
 * matching GOC_Input setter. Bits in mDirtyFlags record what changed: setInput, invalidateAll and
 * property notifications from the registered input set bits and request a rebind. executeBindings
 * later takes and clears the bits and refreshes only the views whose masks match. The constructor
 * calls invalidateAll, so the first binding pass both loads every view and attaches the write-back
 * listeners.
 */
package br.com.alvonia.ppcomptest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.alvonia.ppcomptest.R;
import br.com.alvonia.ppcomptest.views.PPCompEditText;
import br.com.alvonia.ppcomptest.views.PPCompToggleButton;

/**
 * Instances come from the static bind and inflate factories; callers bind data through setInput or
 * setVariable with id 10.
 */
public class FragmentGoOnChipBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no id-only view table, and
     * the fifteen views come only from the layout's binding indices.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * One-way target: executeBindings sets its crypto parameters from the input, but no listener
     * is attached to it, so edits in this view are not written back by this binding.
     */
    public final br.com.alvonia.ppcomptest.views.CryptoParamsView GOCCrPar;
    /**
     * The four toggles sit at indices 5, 6, 3 and 4 of the mapped array; each is filled from a
     * String getter and writes back through a String setter.
     */
    public final br.com.alvonia.ppcomptest.views.PPCompToggleButton GOCExigePIN;
    public final br.com.alvonia.ppcomptest.views.PPCompToggleButton GOCGerRiscoEMV;
    public final br.com.alvonia.ppcomptest.views.PPCompToggleButton GOCListaNegra;
    public final br.com.alvonia.ppcomptest.views.PPCompToggleButton GOCSempreOnline;
    /**
     * Root LinearLayout at index 0; it is kept only so its tag can be cleared in the constructor.
     */
    private final android.widget.LinearLayout mboundView0;
    /**
     * One of four risk fields whose visibility follows getGerenciamentoRiscoEMV; the others are
     * the target percentage, max target percentage and threshold fields.
     */
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGOCFloorLimit;
    /**
     * Write-back path for the floor limit: when the view reports a change, its current text is
     * read with PPCompEditText.getInput and stored with setFloorLimit. Each listener below follows
     * the same steps with its own view and setter.
     */
    private android.databinding.InverseBindingListener petGOCFloorLimitinputAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = PPCompEditText.getInput(petGOCFloorLimit);
            // localize variables for thread safety
            br.com.alvonia.ppcomptest.structs.GOC_Input input1 = mInput;
            boolean inputJavaLangObjectNull = false;


            // A change made while no input is bound, before setInput or after setInput(null), is
            // dropped because there is no object to store it in.
            inputJavaLangObjectNull = (input1) != (null);
            if (inputJavaLangObjectNull) {




                input1.setFloorLimit(input);
            }
        }
    };
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGOCMaxTargetPercentage;
    /**
     * Copies this view's text into setMaxTargPerc; executeBindings reads the same value back with
     * getMaxTargPerc.
     */
    private android.databinding.InverseBindingListener petGOCMaxTargetPercentageinputAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = PPCompEditText.getInput(petGOCMaxTargetPercentage);
            // localize variables for thread safety
            br.com.alvonia.ppcomptest.structs.GOC_Input input1 = mInput;
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input1) != (null);
            if (inputJavaLangObjectNull) {




                input1.setMaxTargPerc(input);
            }
        }
    };
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGOCParamsProprietarios;
    /**
     * Stores the proprietary-parameters text through setParamsPropRede, paired with
     * getParamsPropRede on the read side.
     */
    private android.databinding.InverseBindingListener petGOCParamsProprietariosinputAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = PPCompEditText.getInput(petGOCParamsProprietarios);
            // localize variables for thread safety
            br.com.alvonia.ppcomptest.structs.GOC_Input input1 = mInput;
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input1) != (null);
            if (inputJavaLangObjectNull) {




                input1.setParamsPropRede(input);
            }
        }
    };
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGOCTags;
    /**
     * Stores the tags text through setTags; the optional-tags view below has its own listener and
     * setter, setTagsOp.
     */
    private android.databinding.InverseBindingListener petGOCTagsinputAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = PPCompEditText.getInput(petGOCTags);
            // localize variables for thread safety
            br.com.alvonia.ppcomptest.structs.GOC_Input input1 = mInput;
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input1) != (null);
            if (inputJavaLangObjectNull) {




                input1.setTags(input);
            }
        }
    };
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGOCTagsOpcionais;
    private android.databinding.InverseBindingListener petGOCTagsOpcionaisinputAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = PPCompEditText.getInput(petGOCTagsOpcionais);
            // localize variables for thread safety
            br.com.alvonia.ppcomptest.structs.GOC_Input input1 = mInput;
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input1) != (null);
            if (inputJavaLangObjectNull) {




                input1.setTagsOp(input);
            }
        }
    };
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGOCTargetPercentage;
    /**
     * Stores the target percentage through setTargPerc; this view is also one of the four whose
     * visibility is driven by the risk value.
     */
    private android.databinding.InverseBindingListener petGOCTargetPercentageinputAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = PPCompEditText.getInput(petGOCTargetPercentage);
            // localize variables for thread safety
            br.com.alvonia.ppcomptest.structs.GOC_Input input1 = mInput;
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input1) != (null);
            if (inputJavaLangObjectNull) {




                input1.setTargPerc(input);
            }
        }
    };
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGOCThresholdValue;
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGOCValFinal;
    /**
     * Stores the threshold text through setThresholdVal, read back with getThresholdVal under mask
     * 0x9.
     */
    private android.databinding.InverseBindingListener petGOCThresholdValueinputAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = PPCompEditText.getInput(petGOCThresholdValue);
            // localize variables for thread safety
            br.com.alvonia.ppcomptest.structs.GOC_Input input1 = mInput;
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input1) != (null);
            if (inputJavaLangObjectNull) {




                input1.setThresholdVal(input);
            }
        }
    };
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGOCValSaque;
    /**
     * Stores the final-value text through setValFinal, from the view mapped at index 1.
     */
    private android.databinding.InverseBindingListener petGOCValFinalinputAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = PPCompEditText.getInput(petGOCValFinal);
            // localize variables for thread safety
            br.com.alvonia.ppcomptest.structs.GOC_Input input1 = mInput;
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input1) != (null);
            if (inputJavaLangObjectNull) {




                input1.setValFinal(input);
            }
        }
    };
    /**
     * Stores the withdrawal-value text through setValSaque, from the view mapped at index 2.
     */
    private android.databinding.InverseBindingListener petGOCValSaqueinputAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = PPCompEditText.getInput(petGOCValSaque);
            // localize variables for thread safety
            br.com.alvonia.ppcomptest.structs.GOC_Input input1 = mInput;
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input1) != (null);
            if (inputJavaLangObjectNull) {




                input1.setValSaque(input);
            }
        }
    };
    /**
     * Toggle write-back reads through PPCompToggleButton.getInput, which yields a String, matching
     * the String setters on GOC_Input.
     */
    private android.databinding.InverseBindingListener GOCExigePINinputAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = PPCompToggleButton.getInput(GOCExigePIN);
            // localize variables for thread safety
            br.com.alvonia.ppcomptest.structs.GOC_Input input1 = mInput;
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input1) != (null);
            if (inputJavaLangObjectNull) {




                input1.setExigePIN(input);
            }
        }
    };
    /**
     * Writes through setGerRiscoEMV. The toggle is refreshed from getGerRiscoEMV under mask 0xb,
     * so a fieldId 8 notification from the input, which sets bits 0x6, updates this toggle and the
     * risk-field visibility too.
     */
    private android.databinding.InverseBindingListener GOCGerRiscoEMVinputAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = PPCompToggleButton.getInput(GOCGerRiscoEMV);
            // localize variables for thread safety
            br.com.alvonia.ppcomptest.structs.GOC_Input input1 = mInput;
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input1) != (null);
            if (inputJavaLangObjectNull) {




                input1.setGerRiscoEMV(input);
            }
        }
    };
    /**
     * Stores the toggle's String state through setListaNegra; it is refreshed only with the other
     * values under mask 0x9.
     */
    private android.databinding.InverseBindingListener GOCListaNegrainputAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = PPCompToggleButton.getInput(GOCListaNegra);
            // localize variables for thread safety
            br.com.alvonia.ppcomptest.structs.GOC_Input input1 = mInput;
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input1) != (null);
            if (inputJavaLangObjectNull) {




                input1.setListaNegra(input);
            }
        }
    };
    /**
     * Stores the toggle's String state through setSempreOnline, paired with getSempreOnline on the
     * read side.
     */
    private android.databinding.InverseBindingListener GOCSempreOnlineinputAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String input = PPCompToggleButton.getInput(GOCSempreOnline);
            // localize variables for thread safety
            br.com.alvonia.ppcomptest.structs.GOC_Input input1 = mInput;
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input1) != (null);
            if (inputJavaLangObjectNull) {




                input1.setSempreOnline(input);
            }
        }
    };
    // variables
    private br.com.alvonia.ppcomptest.structs.GOC_Input mInput;
    /**
     * Pending-work bits: 0x1 input replaced or whole-object change, 0x2 and 0x4 set by property
     * notifications 8 and 9, 0x8 full invalidation that also installs listeners. It starts at -1,
     * all bits set, but the constructor's invalidateAll replaces it with 0x8 before any binding
     * pass.
     */
    private long mDirtyFlags = -1;

    /**
     * The super call receives 1 as the count of observed objects, matching the single registration
     * slot 0 that setInput uses.
     */
    public FragmentGoOnChipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings collects 15 views from root by index. Indices 0 to 14 are each used once
        // below, and a view whose class differs from its cast fails here with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.GOCCrPar = (br.com.alvonia.ppcomptest.views.CryptoParamsView) bindings[7];
        this.GOCCrPar.setTag(null);
        this.GOCExigePIN = (br.com.alvonia.ppcomptest.views.PPCompToggleButton) bindings[5];
        this.GOCExigePIN.setTag(null);
        this.GOCGerRiscoEMV = (br.com.alvonia.ppcomptest.views.PPCompToggleButton) bindings[6];
        this.GOCGerRiscoEMV.setTag(null);
        this.GOCListaNegra = (br.com.alvonia.ppcomptest.views.PPCompToggleButton) bindings[3];
        this.GOCListaNegra.setTag(null);
        this.GOCSempreOnline = (br.com.alvonia.ppcomptest.views.PPCompToggleButton) bindings[4];
        this.GOCSempreOnline.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.petGOCFloorLimit = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[8];
        this.petGOCFloorLimit.setTag(null);
        this.petGOCMaxTargetPercentage = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[11];
        this.petGOCMaxTargetPercentage.setTag(null);
        this.petGOCParamsProprietarios = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[12];
        this.petGOCParamsProprietarios.setTag(null);
        this.petGOCTags = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[13];
        this.petGOCTags.setTag(null);
        this.petGOCTagsOpcionais = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[14];
        this.petGOCTagsOpcionais.setTag(null);
        this.petGOCTargetPercentage = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[9];
        this.petGOCTargetPercentage.setTag(null);
        this.petGOCThresholdValue = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[10];
        this.petGOCThresholdValue.setTag(null);
        this.petGOCValFinal = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[1];
        this.petGOCValFinal.setTag(null);
        this.petGOCValSaque = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[2];
        this.petGOCValSaque.setTag(null);
        // Done after every view tag is cleared, so root carries this binding as its tag.
        setRootTag(root);
        // Sets flag 0x8 and requests a rebind, so the first pass pushes all values and installs
        // the thirteen listeners.
        invalidateAll();
    }

    public static FragmentGoOnChipBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root whose tag is the layout's expected tag string. Any other view, including
     * one with a null tag, throws RuntimeException; for example, a view inflated from another
     * layout fails here.
     */
    public static FragmentGoOnChipBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_go_on_chip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGoOnChipBinding(bindingComponent, view);
    }

    public static FragmentGoOnChipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGoOnChipBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root gets no LayoutParams from a
        // parent; the result still goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_go_on_chip, null, false), bindingComponent);
    }

    public static FragmentGoOnChipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGoOnChipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Inflation and binding are delegated to DataBindingUtil, and the result is cast to this
        // class.
        return (FragmentGoOnChipBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_go_on_chip, root, attachToRoot,
                bindingComponent);
    }

    @Override
    public void invalidateAll() {
        // Assignment, not OR: earlier pending bits are replaced by 0x8. That still triggers every
        // branch of executeBindings, because 0x8 is inside each mask (0x9, 0xb, 0xd), and it adds
        // the listener block.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts, including the 0x8 left by the constructor, so a fresh binding
        // reports pending work until its first executeBindings.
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
        // Variable id 10 is the only one accepted; any other id returns false and leaves the
        // binding unchanged. A value of the wrong type for id 10 fails the cast with
        // ClassCastException.
        if (10 == variableId) {
            setInput((br.com.alvonia.ppcomptest.structs.GOC_Input) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInput(br.com.alvonia.ppcomptest.structs.GOC_Input Input) {
        // Registers Input in observable slot 0, replacing whatever was there, so its property
        // notifications arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Input);
        this.mInput = Input;
        synchronized(this) {
            // Bit 0x1 matches masks 0x9, 0xb and 0xd, so replacing the input refreshes every
            // value. The listeners are not touched; they stay attached from the first pass.
            mDirtyFlags |= 0x1L;
        }
        // Reported under id 10, the same id that setVariable accepts.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Returns the object last passed to setInput, or null if none was set.
     */
    public br.com.alvonia.ppcomptest.structs.GOC_Input getInput() {
        return mInput;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other local id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeInput((br.com.alvonia.ppcomptest.structs.GOC_Input) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInput(br.com.alvonia.ppcomptest.structs.GOC_Input Input, int fieldId) {
        // Maps the input's property id to dirty bits. Id 0, a whole-object change, sets 0x1 for a
        // full value refresh; 8 sets 0x2 and 0x4, refreshing the risk toggle and the risk
        // visibility; 9 sets only 0x4. Other ids return false and mark nothing, so a change to a
        // single text field reaches the views only through a whole-object notification, setInput
        // or invalidateAll.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 8: {
                synchronized(this) {
                    mDirtyFlags |= 0x6L;
                }
                return true;
            }
            case 9: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps any bits another thread sets during
        // this pass for the next pass, instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String inputThresholdVal = null;
        br.com.alvonia.ppcomptest.structs.GOC_Input input = mInput;
        java.lang.String inputGerRiscoEMV = null;
        java.lang.String inputParamsPropRede = null;
        java.lang.String inputTagsOp = null;
        br.com.alvonia.ppcomptest.structs.CryptoParms inputCrPar = null;
        int inputGerenciamentoRiscoEMV = 0;
        java.lang.String inputTags = null;
        java.lang.String inputExigePIN = null;
        java.lang.String inputFloorLimit = null;
        java.lang.String inputMaxTargPerc = null;
        java.lang.String inputValSaque = null;
        java.lang.String inputSempreOnline = null;
        java.lang.String inputTargPerc = null;
        java.lang.String inputListaNegra = null;
        java.lang.String inputValFinal = null;

        // 0xf covers all four bits; values are read from the input only when at least one of them
        // is set.
        if ((dirtyFlags & 0xfL) != 0) {

            // Bits 0x1 or 0x8 read every String field and the crypto parameters. With a null input
            // all locals stay null, so the views are given null values.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (input != null) {
                        // read input.thresholdVal
                        inputThresholdVal = input.getThresholdVal();
                        // read input.paramsPropRede
                        inputParamsPropRede = input.getParamsPropRede();
                        // read input.tagsOp
                        inputTagsOp = input.getTagsOp();
                        // read input.crPar
                        inputCrPar = input.getCrPar();
                        // read input.tags
                        inputTags = input.getTags();
                        // read input.exigePIN
                        inputExigePIN = input.getExigePIN();
                        // read input.floorLimit
                        inputFloorLimit = input.getFloorLimit();
                        // read input.maxTargPerc
                        inputMaxTargPerc = input.getMaxTargPerc();
                        // read input.valSaque
                        inputValSaque = input.getValSaque();
                        // read input.sempreOnline
                        inputSempreOnline = input.getSempreOnline();
                        // read input.targPerc
                        inputTargPerc = input.getTargPerc();
                        // read input.listaNegra
                        inputListaNegra = input.getListaNegra();
                        // read input.valFinal
                        inputValFinal = input.getValFinal();
                    }
            }

            // Worked example: a fieldId 9 notification leaves dirtyFlags at 0x4. 0x4 & 0xd is
            // nonzero, so only this read and the visibility block run, while 0x4 & 0x9 and 0x4 &
            // 0xb are both 0.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (input != null) {
                        // read input.gerenciamentoRiscoEMV
                        inputGerenciamentoRiscoEMV = input.getGerenciamentoRiscoEMV();
                    }
            }

            // Bits 0x1, 0x2 or 0x8; among property notifications, only fieldId 8 sets 0x2.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (input != null) {
                        // read input.gerRiscoEMV
                        inputGerRiscoEMV = input.getGerRiscoEMV();
                    }
            }
        }
        // Values are pushed here before the listeners are attached further down, within the same
        // pass when 0x8 is set.
        if ((dirtyFlags & 0x9L) != 0) {
            this.GOCCrPar.setCrPar(inputCrPar);
            br.com.alvonia.ppcomptest.views.PPCompToggleButton.setInput(this.GOCExigePIN, inputExigePIN);
            br.com.alvonia.ppcomptest.views.PPCompToggleButton.setInput(this.GOCListaNegra, inputListaNegra);
            br.com.alvonia.ppcomptest.views.PPCompToggleButton.setInput(this.GOCSempreOnline, inputSempreOnline);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGOCFloorLimit, inputFloorLimit);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGOCMaxTargetPercentage, inputMaxTargPerc);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGOCParamsProprietarios, inputParamsPropRede);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGOCTags, inputTags);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGOCTagsOpcionais, inputTagsOp);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGOCTargetPercentage, inputTargPerc);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGOCThresholdValue, inputThresholdVal);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGOCValFinal, inputValFinal);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGOCValSaque, inputValSaque);
        }
        // Runs only when 0x8 is set, that is after invalidateAll. The listener objects are fixed
        // fields, so a later invalidateAll attaches the same instances again.
        if ((dirtyFlags & 0x8L) != 0) {
                br.com.alvonia.ppcomptest.views.PPCompToggleButton.setInputListener(this.GOCExigePIN, GOCExigePINinputAttrChanged);
                br.com.alvonia.ppcomptest.views.PPCompToggleButton.setInputListener(this.GOCGerRiscoEMV, GOCGerRiscoEMVinputAttrChanged);
                br.com.alvonia.ppcomptest.views.PPCompToggleButton.setInputListener(this.GOCListaNegra, GOCListaNegrainputAttrChanged);
                br.com.alvonia.ppcomptest.views.PPCompToggleButton.setInputListener(this.GOCSempreOnline, GOCSempreOnlineinputAttrChanged);
                br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGOCFloorLimit, petGOCFloorLimitinputAttrChanged);
                br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGOCMaxTargetPercentage, petGOCMaxTargetPercentageinputAttrChanged);
                br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGOCParamsProprietarios, petGOCParamsProprietariosinputAttrChanged);
                br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGOCTags, petGOCTagsinputAttrChanged);
                br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGOCTagsOpcionais, petGOCTagsOpcionaisinputAttrChanged);
                br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGOCTargetPercentage, petGOCTargetPercentageinputAttrChanged);
                br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGOCThresholdValue, petGOCThresholdValueinputAttrChanged);
                br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGOCValFinal, petGOCValFinalinputAttrChanged);
                br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGOCValSaque, petGOCValSaqueinputAttrChanged);
        }
        // Bit 0x2, which comes from fieldId 8 together with 0x4, reaches this toggle without
        // refreshing the String fields under mask 0x9.
        if ((dirtyFlags & 0xbL) != 0) {
            br.com.alvonia.ppcomptest.views.PPCompToggleButton.setInput(this.GOCGerRiscoEMV, inputGerRiscoEMV);
        }
        // With a null input the local stays 0, which is View.VISIBLE, so the four risk fields
        // show. Otherwise the getter's result has to be one of the View visibility constants, for
        // example 8 for GONE.
        if ((dirtyFlags & 0xdL) != 0) {
            // the risk management value is used directly as the visibility of the risk fields
            this.petGOCFloorLimit.setVisibility(inputGerenciamentoRiscoEMV);
            this.petGOCMaxTargetPercentage.setVisibility(inputGerenciamentoRiscoEMV);
            this.petGOCTargetPercentage.setVisibility(inputGerenciamentoRiscoEMV);
            this.petGOCThresholdValue.setVisibility(inputGerenciamentoRiscoEMV);
        }
    }
}
