/*
 * Binds an Output object to two text views inflated from the fragment_output layout: the display
 * text goes to tvScreen and the formatted output goes to tvOutput. Replacing the Output, or a
 * property change reported by the observed Output, sets bits in a dirty mask and asks for a
 * rebind. executeBindings then takes and clears that mask under the object's lock and rewrites
 * only the views whose bits are set. The static inflate and bind helpers are the ways to get an
 * instance, and bind accepts only a view tagged as this layout's root.
 */
package br.com.alvonia.ppcomptest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.alvonia.ppcomptest.R;
import br.com.alvonia.ppcomptest.structs.Output;

public class FragmentOutputBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout frameLayoutPin;
    /**
     * Dirty mask bits: 1 means the Output was replaced or changed as a whole, 2 means its field 4
     * changed, 4 means its field 7 or 14 changed, and 8 means everything was invalidated. Reads
     * and writes happen inside synchronized blocks.
     */
    private long mDirtyFlags;
    private Output mOutput;
    public final LinearLayout svOuput;
    public final TextView tvOutput;
    public final TextView tvScreen;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentOutputBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which setOutput fills as local field 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // mapBindings scans the inflated tree for four views: index 0 is the root LinearLayout, 1
        // is tvScreen, 2 is tvOutput and 3 is the pin frame.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.frameLayoutPin = (FrameLayout) bindings[3];
        // Clears the tag that mapBindings used to find each view, so the tag no longer matches a
        // binding.
        this.frameLayoutPin.setTag(null);
        this.svOuput = (LinearLayout) bindings[0];
        this.svOuput.setTag(null);
        this.tvOutput = (TextView) bindings[2];
        this.tvOutput.setTag(null);
        this.tvScreen = (TextView) bindings[1];
        this.tvScreen.setTag(null);
        setRootTag(root);
        // The first pass refreshes every view, because invalidateAll overwrites the -1 set above
        // with 8.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, replacing any pending bits; 8 falls inside both view
            // masks (13 and 11), so both text views are refreshed.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only variable id 14 is accepted and routed to setOutput; any other id returns false
            // so the caller knows this binding ignores it.
            case 14:
                setOutput((Output) variable);
                return true;
            default:
                return false;
        }
    }

    public void setOutput(Output Output) {
        // Observes the new Output as local field 0, so its property notifications arrive in
        // onFieldChange. The previous Output is swapped out of that slot.
        updateRegistration(0, Output);
        this.mOutput = Output;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Reports the change under id 14, the same id setVariable uses, and then schedules
        // executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public Output getOutput() {
        return this.mOutput;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeOutput((Output) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Maps a property id of the Output to a dirty bit. For example, field 4 sets bit 2, and 2 & 13
     * is 0 while 2 & 11 is 2, so only tvScreen is refreshed. Unknown ids return false and cause no
     * rebind.
     */
    private boolean onChangeOutput(Output Output, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 4:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            case 7:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case 14:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        Spanned formattedOutputGetOutput = null;
        String displayGetOutput = null;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The mask is copied and cleared in one locked step, so a change that lands during the
            // view updates below keeps its bits for the next pass.
            this.mDirtyFlags = 0;
        }
        Output output = this.mOutput;
        if ((15 & dirtyFlags) != 0) {
            // Mask 13 is bits 1, 4 and 8, which are the events that can change the formatted
            // output.
            if ((13 & dirtyFlags) != 0) {
                // With a null Output, both values stay null and the views are given null text.
                if (output != null) {
                    formattedOutputGetOutput = output.getFormattedOutput();
                }
            }
            // Mask 11 is bits 1, 2 and 8, which are the events that can change the display text.
            if ((11 & dirtyFlags) != 0 && output != null) {
                displayGetOutput = output.getDisplay();
            }
        }
        if ((13 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvOutput, formattedOutputGetOutput);
        }
        if ((11 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvScreen, displayGetOutput);
        }
    }

    public static FragmentOutputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and returns the binding created for it, optionally
     * attaching it to root.
     */
    public static FragmentOutputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentOutputBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_output, root, attachToRoot, bindingComponent);
    }

    public static FragmentOutputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOutputBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds through the tag check below.
        return bind(inflater.inflate(R.layout.fragment_output, null, false), bindingComponent);
    }

    public static FragmentOutputBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOutputBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals the layout's generated root tag is accepted; anything else
        // throws with the actual tag in the message.
        if ("layout/fragment_output_0".equals(view.getTag())) {
            return new FragmentOutputBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
