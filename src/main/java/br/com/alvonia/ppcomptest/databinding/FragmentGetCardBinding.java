/*
 * Binds a GCR_Input object to a LinearLayout of seven PPCompEditText fields, in both directions.
 * setInput stores the object, registers for its change notifications and sets dirty bit 0x1.
 * onFieldChange turns later notifications from the object into more bits, and executeBindings
 * consumes every pending bit in one pass, reading only the getters those bits call for and pushing
 * the values into the views. Going the other way, seven InverseBindingListener instances copy each
 * field's text back into the matching setter when that field reports an edit. mDirtyFlags is the
 * state these paths share, and each method that changes it after construction does so under the
 * instance lock.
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
import br.com.alvonia.ppcomptest.structs.GCR_Input;

public class FragmentGetCardBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both lookup tables are null, so mapBindings finds views only through their binding tags and
     * there are no included layouts to bind.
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
    private final br.com.alvonia.ppcomptest.views.PPCompEditText mboundView1;
    @NonNull
    private final br.com.alvonia.ppcomptest.views.PPCompEditText mboundView2;
    @NonNull
    private final br.com.alvonia.ppcomptest.views.PPCompEditText mboundView4;
    @NonNull
    private final br.com.alvonia.ppcomptest.views.PPCompEditText mboundView5;
    /**
     * The three id-named fields are public so callers can reach those views directly; the four
     * fields at binding indices 1, 2, 4 and 5 are reachable only through this class.
     */
    @NonNull
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGetCardEntr;
    @NonNull
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGetCardTimeStamp;
    @NonNull
    public final br.com.alvonia.ppcomptest.views.PPCompEditText petGetCardValInicial;
    // variables
    @Nullable
    private GCR_Input mInput;
    // listeners
    private android.databinding.InverseBindingListener mboundView1inputAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when mboundView1 reports an edit: the view's current text is read back and stored
        // through setIdRede, so the model follows the field without waiting for executeBindings.
        @Override
        public void onChange() {
            // Inverse of input.getIdRede()
            //         is input.setIdRede((java.lang.String) callbackArg_0)
            String callbackArg_0 = br.com.alvonia.ppcomptest.views.PPCompEditText.getInput(mboundView1);
            // input
            br.com.alvonia.ppcomptest.structs.GCR_Input input = mInput;
            // input != null
            boolean inputJavaLangObjectNull = false;

            inputJavaLangObjectNull = (input) != (null);
            // With no input set, the edited text is dropped and nothing is thrown; the same guard
            // appears in every listener below.
            if (inputJavaLangObjectNull) {


                input.setIdRede(((java.lang.String) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener mboundView2inputAttrChanged = new android.databinding.InverseBindingListener() {
        // Same round trip for mboundView2, whose text goes into setTipoApl.
        @Override
        public void onChange() {
            // Inverse of input.getTipoApl()
            //         is input.setTipoApl((java.lang.String) callbackArg_0)
            String callbackArg_0 = br.com.alvonia.ppcomptest.views.PPCompEditText.getInput(mboundView2);
            // input
            br.com.alvonia.ppcomptest.structs.GCR_Input input = mInput;
            // input != null
            boolean inputJavaLangObjectNull = false;

            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {


                input.setTipoApl(((java.lang.String) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener mboundView4inputAttrChanged = new android.databinding.InverseBindingListener() {
        // Same round trip for mboundView4 into setData.
        @Override
        public void onChange() {
            // Inverse of input.getData()
            //         is input.setData((java.lang.String) callbackArg_0)
            String callbackArg_0 = br.com.alvonia.ppcomptest.views.PPCompEditText.getInput(mboundView4);
            // input != null
            boolean inputJavaLangObjectNull = false;
            // input
            br.com.alvonia.ppcomptest.structs.GCR_Input input = mInput;


            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {


                input.setData(((java.lang.String) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener mboundView5inputAttrChanged = new android.databinding.InverseBindingListener() {
        // Same round trip for mboundView5 into setHora.
        @Override
        public void onChange() {
            // Inverse of input.getHora()
            //         is input.setHora((java.lang.String) callbackArg_0)
            String callbackArg_0 = br.com.alvonia.ppcomptest.views.PPCompEditText.getInput(mboundView5);
            // input
            br.com.alvonia.ppcomptest.structs.GCR_Input input = mInput;
            // input != null
            boolean inputJavaLangObjectNull = false;



            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {


                input.setHora(((java.lang.String) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener petGetCardEntrinputAttrChanged = new android.databinding.InverseBindingListener() {
        // Same round trip for petGetCardEntr into setEntr.
        @Override
        public void onChange() {
            // Inverse of input.getEntr()
            //         is input.setEntr((java.lang.String) callbackArg_0)
            String callbackArg_0 = br.com.alvonia.ppcomptest.views.PPCompEditText.getInput(petGetCardEntr);
            // input
            br.com.alvonia.ppcomptest.structs.GCR_Input input = mInput;
            // input != null
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {


                input.setEntr(((java.lang.String) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener petGetCardTimeStampinputAttrChanged = new android.databinding.InverseBindingListener() {
        // Same round trip for petGetCardTimeStamp into setTimeStamp.
        @Override
        public void onChange() {
            // Inverse of input.getTimeStamp()
            //         is input.setTimeStamp((java.lang.String) callbackArg_0)
            String callbackArg_0 = br.com.alvonia.ppcomptest.views.PPCompEditText.getInput(petGetCardTimeStamp);
            // input != null
            boolean inputJavaLangObjectNull = false;
            // input
            br.com.alvonia.ppcomptest.structs.GCR_Input input = mInput;


            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {


                input.setTimeStamp(((java.lang.String) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener petGetCardValInicialinputAttrChanged = new android.databinding.InverseBindingListener() {
        // Same round trip for petGetCardValInicial into setValInic.
        @Override
        public void onChange() {
            // Inverse of input.getValInic()
            //         is input.setValInic((java.lang.String) callbackArg_0)
            String callbackArg_0 = br.com.alvonia.ppcomptest.views.PPCompEditText.getInput(petGetCardValInicial);
            // input
            br.com.alvonia.ppcomptest.structs.GCR_Input input = mInput;
            // input != null
            boolean inputJavaLangObjectNull = false;


            inputJavaLangObjectNull = (input) != (null);
            if (inputJavaLangObjectNull) {


                input.setValInic(((java.lang.String) callbackArg_0));
            }
        }
    };

    /* flag mapping
        flag 0 (0x1L): input
        flag 3 (0x8L): null
    flag mapping end*/
    private long mDirtyFlags = -1;

    public FragmentGetCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument, 1, is the number of observed local fields; only local field 0, the
        // input object, is watched.
        super(bindingComponent, root, 1);
        // mapBindings returns the 8 tagged views in an array indexed by binding number, and each
        // cast below expects that type at that index; for example, petGetCardValInicial sits at
        // index 3, between mboundView2 and mboundView4.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each binding tag once the view is mapped leaves the view's tag free for other
        // uses.
        this.mboundView0.setTag(null);
        this.mboundView1 = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.petGetCardEntr = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[7];
        this.petGetCardEntr.setTag(null);
        this.petGetCardTimeStamp = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[6];
        this.petGetCardTimeStamp.setTag(null);
        this.petGetCardValInicial = (br.com.alvonia.ppcomptest.views.PPCompEditText) bindings[3];
        this.petGetCardValInicial.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with exactly 0x8 and
        // schedules a pass, so the first executeBindings both fills the fields and attaches the
        // seven listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops other pending bits, which loses nothing: 0x8
                // is in every mask executeBindings tests (0xf, 0x9, 0xb, 0xd and 0x8).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x8 from invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false and changes nothing for any id other than 10; a non-null value that is not a
     * GCR_Input fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the id of the "input" variable
        if (10 == variableId) {
            setInput((br.com.alvonia.ppcomptest.structs.GCR_Input) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInput(@Nullable br.com.alvonia.ppcomptest.structs.GCR_Input Input) {
        // Registering local field 0 before storing the reference moves the change observer from
        // the previous object, if any, to the new one; passing null just removes it.
        updateRegistration(0, Input);
        this.mInput = Input;
        synchronized(this) {
            // Bit 0x1 alone means the next pass re-reads all seven text getters and the visibility
            // but leaves the listeners as they are.
            mDirtyFlags |= 0x1L;
        }
        // Id 10 matches the input id in setVariable, so observers of this binding hear that the
        // variable changed.
        notifyPropertyChanged(10);
        // requestRebind schedules executeBindings instead of running it now, so several changes
        // made before the pass are applied together.
        super.requestRebind();
    }
    @Nullable
    public br.com.alvonia.ppcomptest.structs.GCR_Input getInput() {
        return mInput;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, registered in setInput, reaches onChangeInput; any other id returns
        // false, meaning nothing was marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeInput((br.com.alvonia.ppcomptest.structs.GCR_Input) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInput(br.com.alvonia.ppcomptest.structs.GCR_Input Input, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    // A whole-object change is treated like a new setInput: bit 0x1 re-reads every
                    // getter.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    // Property id 5 sets only 0x4, which only the 0xd mask catches (0x4 & 0x9 and
                    // 0x4 & 0xb are both 0), so the pass reads just getEntrVisibility and updates
                    // petGetCardEntr's visibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    // Property id 15 sets 0x6 = 0x2 | 0x4; 0x2 is caught by the 0xb mask and 0x4
                    // by 0xd, so mboundView2's text and the visibility are refreshed but the other
                    // six fields are not.
                    mDirtyFlags |= 0x6L;
            }
            return true;
        }
        // Any other property id is ignored and schedules no pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under one lock means a change that lands while views are
        // being written sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // input.getTipoApl()
        java.lang.String inputTipoApl = null;
        // input.getEntr()
        java.lang.String inputEntr = null;
        // input.getIdRede()
        java.lang.String inputIdRede = null;
        // input.getValInic()
        java.lang.String inputValInic = null;
        // input.getEntrVisibility()
        int inputEntrVisibility = 0;
        // input
        br.com.alvonia.ppcomptest.structs.GCR_Input input = mInput;
        // input.getData()
        java.lang.String inputData = null;
        // input.getTimeStamp()
        java.lang.String inputTimeStamp = null;
        // input.getHora()
        java.lang.String inputHora = null;

        // 0xf is the union of all four bits, so this test skips the reads only when nothing is
        // dirty; after setInput the bits are 0x1, which passes the 0x9, 0xb and 0xd tests below,
        // so every getter is read.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {

                // With no input the locals stay null and 0, so each field's setInput receives null
                // and petGetCardEntr receives visibility 0, which is View.VISIBLE.
                if (input != null) {
                    // read input.getEntr()
                    inputEntr = input.getEntr();
                    // read input.getIdRede()
                    inputIdRede = input.getIdRede();
                    // read input.getValInic()
                    inputValInic = input.getValInic();
                    // read input.getData()
                    inputData = input.getData();
                    // read input.getTimeStamp()
                    inputTimeStamp = input.getTimeStamp();
                    // read input.getHora()
                    inputHora = input.getHora();
                }
            }
            // getTipoApl has its own mask because bit 0x2, set only for property id 15, must
            // refresh it without touching the six fields read above.
            if ((dirtyFlags & 0xbL) != 0) {

                if (input != null) {
                    // read input.getTipoApl()
                    inputTipoApl = input.getTipoApl();
                }
            }
            // The 0xd mask adds bit 0x4, so a change to property id 5 or 15 reaches
            // getEntrVisibility alone.
            if ((dirtyFlags & 0xdL) != 0) {

                if (input != null) {
                    // read input.getEntrVisibility()
                    inputEntrVisibility = input.getEntrVisibility();
                }
            }
        }
        // Each write mask matches its read mask above, so a view is written only when its value
        // was read in this same pass.
        if ((dirtyFlags & 0x9L) != 0) {

            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.mboundView1, inputIdRede);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.mboundView4, inputData);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.mboundView5, inputHora);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGetCardEntr, inputEntr);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGetCardTimeStamp, inputTimeStamp);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.petGetCardValInicial, inputValInic);
        }
        // Listeners are attached only when 0x8 is set, which comes from the constructor or a later
        // invalidateAll, so setInput and property changes never reattach them.
        if ((dirtyFlags & 0x8L) != 0) {

            br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.mboundView1, mboundView1inputAttrChanged);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.mboundView2, mboundView2inputAttrChanged);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.mboundView4, mboundView4inputAttrChanged);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.mboundView5, mboundView5inputAttrChanged);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGetCardEntr, petGetCardEntrinputAttrChanged);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGetCardTimeStamp, petGetCardTimeStampinputAttrChanged);
            br.com.alvonia.ppcomptest.views.PPCompEditText.setInputListener(this.petGetCardValInicial, petGetCardValInicialinputAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            br.com.alvonia.ppcomptest.views.PPCompEditText.setInput(this.mboundView2, inputTipoApl);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The int from getEntrVisibility goes straight to View.setVisibility with no mapping.
            this.petGetCardEntr.setVisibility(inputEntrVisibility);
        }
    }

    @NonNull
    public static FragmentGetCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads that take no component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGetCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil.inflate uses root for layout params and attaches the view
        // only when attachToRoot is true.
        return DataBindingUtil.<FragmentGetCardBinding>inflate(inflater, R.layout.fragment_get_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentGetCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGetCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root view gets no layout params from one, then checks
        // the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_get_card, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentGetCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGetCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must be exactly layout/fragment_get_card_0; any other view,
        // including one with a null tag, throws before a binding is built.
        if (!"layout/fragment_get_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGetCardBinding(bindingComponent, view);
    }
}
