/*
 * Two-way binding between a GPN_Dado and three PPCompEditText fields in the gpn_dado layout: the
 * fields hold the message, the maximum and the minimum. executeBindings pushes the object's values
 * into the fields. The InverseBindingListeners built in the constructor copy each field's text
 * back through the matching setter whenever the field reports a change. The binding observes no
 * fields, so the views are refreshed from the object only when setInput or invalidateAll schedules
 * a pass.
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
import br.com.alvonia.ppcomptest.structs.GPN_Dado;
import br.com.alvonia.ppcomptest.views.PPCompEditText;

public class GpnDadoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the GPN_Dado was replaced and bit 2 means a full invalidate; bit 2 is also the
     * only trigger for attaching the listeners.
     */
    private long mDirtyFlags;
    private GPN_Dado mInput;
    private final LinearLayout mboundView0;
    public final PPCompEditText petGetPINMensagem;
    private InverseBindingListener petGetPINMensageminputAttrChanged;
    public final PPCompEditText petGetPINTamMaximo;
    private InverseBindingListener petGetPINTamMaximoinputAttrChanged;
    public final PPCompEditText petGetPINTamMinimo;
    private InverseBindingListener petGetPINTamMinimoinputAttrChanged;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public GpnDadoBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable slots; setInput does not register the object for change
        // notifications.
        super(bindingComponent, root, 0);
        // Write-back for the message field. It reads the current text and passes it to setMsg only
        // when an input object is set; the flag named inputJavaLangObjectNull is true when the
        // input is non-null, and with no input the edit is dropped.
        this.petGetPINMensageminputAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String inputValue = PPCompEditText.getInput(GpnDadoBinding.this.petGetPINMensagem);
                GPN_Dado input = GpnDadoBinding.this.mInput;
                boolean inputJavaLangObjectNull = false;
                if (input != null) {
                    inputJavaLangObjectNull = true;
                }
                if (inputJavaLangObjectNull) {
                    input.setMsg(inputValue);
                }
            }
        };
        // Same write-back for the maximum field, stored through setMax as the raw text string.
        this.petGetPINTamMaximoinputAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String inputValue = PPCompEditText.getInput(GpnDadoBinding.this.petGetPINTamMaximo);
                GPN_Dado input = GpnDadoBinding.this.mInput;
                boolean inputJavaLangObjectNull = false;
                if (input != null) {
                    inputJavaLangObjectNull = true;
                }
                if (inputJavaLangObjectNull) {
                    input.setMax(inputValue);
                }
            }
        };
        // Same write-back for the minimum field, stored through setMin.
        this.petGetPINTamMinimoinputAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String inputValue = PPCompEditText.getInput(GpnDadoBinding.this.petGetPINTamMinimo);
                GPN_Dado input = GpnDadoBinding.this.mInput;
                boolean inputJavaLangObjectNull = false;
                if (input != null) {
                    inputJavaLangObjectNull = true;
                }
                if (inputJavaLangObjectNull) {
                    input.setMin(inputValue);
                }
            }
        };
        // The listeners are assigned before this point, so they exist when the first
        // executeBindings attaches them.
        this.mDirtyFlags = -1;
        // Four views are mapped: index 0 is the root, 1 is the minimum, 2 is the maximum and 3 is
        // the message.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.petGetPINMensagem = (PPCompEditText) bindings[3];
        this.petGetPINMensagem.setTag(null);
        this.petGetPINTamMaximo = (PPCompEditText) bindings[2];
        this.petGetPINTamMaximo.setTag(null);
        this.petGetPINTamMinimo = (PPCompEditText) bindings[1];
        this.petGetPINTamMinimo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2. Because 2 & 3 is non-zero, values are pushed, and because 2 & 2 is
            // non-zero, the three listeners are attached.
            this.mDirtyFlags = 2;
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
            // Variable id 10 is routed to setInput; any other id returns false.
            case 10:
                setInput((GPN_Dado) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Marks bit 1, so the next pass pushes the new object's values. Listeners are not re-attached
     * here, since they read mInput at event time.
     */
    public void setInput(GPN_Dado Input) {
        this.mInput = Input;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public GPN_Dado getInput() {
        return this.mInput;
    }

    /**
     * No observable fields are registered, so no change notification is handled here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GPN_Dado input = this.mInput;
        String inputGetMsg = null;
        String inputGetMax = null;
        String inputGetMin = null;
        // Bits 1 or 2 trigger a value refresh. A null input leaves all three strings null and
        // clears the fields.
        if ((3 & dirtyFlags) != 0) {
            if (input != null) {
                inputGetMsg = input.getMsg();
                inputGetMax = input.getMax();
                inputGetMin = input.getMin();
            }
        }
        if ((3 & dirtyFlags) != 0) {
            PPCompEditText.setInput(this.petGetPINMensagem, inputGetMsg);
            PPCompEditText.setInput(this.petGetPINTamMaximo, inputGetMax);
            PPCompEditText.setInput(this.petGetPINTamMinimo, inputGetMin);
        }
        // Values are pushed before the listeners are attached in the same pass, and the attachment
        // happens only on a full invalidate.
        if ((2 & dirtyFlags) != 0) {
            InverseBindingListener inverseBindingListener = this.petGetPINMensageminputAttrChanged;
            PPCompEditText.setInputListener(this.petGetPINMensagem, inverseBindingListener);
            inverseBindingListener = this.petGetPINTamMaximoinputAttrChanged;
            PPCompEditText.setInputListener(this.petGetPINTamMaximo, inverseBindingListener);
            inverseBindingListener = this.petGetPINTamMinimoinputAttrChanged;
            PPCompEditText.setInputListener(this.petGetPINTamMinimo, inverseBindingListener);
        }
    }

    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    public static GpnDadoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GpnDadoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GpnDadoBinding) DataBindingUtil.inflate(inflater, R.layout.gpn_dado, root, attachToRoot, bindingComponent);
    }

    public static GpnDadoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GpnDadoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.gpn_dado, null, false), bindingComponent);
    }

    public static GpnDadoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GpnDadoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals the layout's root tag, and throws otherwise.
        if ("layout/gpn_dado_0".equals(view.getTag())) {
            return new GpnDadoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
