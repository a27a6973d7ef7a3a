/*
 * Maps view tags and layout resource ids to binding objects for a fixed set of layouts, and maps
 * integer binding-variable ids to their names. getLayoutId turns a tag such as
 * "layout/fragment_output_0" into a layout id. getDataBinder then builds the matching binding for
 * that id, from either one root view or an array of root views. Any tag or id not listed yields 0
 * or null rather than an exception. convertBrIdToString reads a name table held in a nested class,
 * which is built the first time that table is used.
 */
package android.databinding;

import android.view.View;

import br.com.alvonia.ppcomptest.R;
import br.com.alvonia.ppcomptest.databinding.CryptoParamsViewBinding;
import br.com.alvonia.ppcomptest.databinding.FragmentChangeParameterBinding;
import br.com.alvonia.ppcomptest.databinding.FragmentCheckEventBinding;
import br.com.alvonia.ppcomptest.databinding.FragmentChipDirectBinding;
import br.com.alvonia.ppcomptest.databinding.FragmentDefineWkpanBinding;
import br.com.alvonia.ppcomptest.databinding.FragmentEncryptBufferBinding;
import br.com.alvonia.ppcomptest.databinding.FragmentFinishChipBinding;
import br.com.alvonia.ppcomptest.databinding.FragmentGenericCmdBinding;
import br.com.alvonia.ppcomptest.databinding.FragmentGetCardBinding;
import br.com.alvonia.ppcomptest.databinding.FragmentGetDukptBinding;
import br.com.alvonia.ppcomptest.databinding.FragmentGetPinBinding;
import br.com.alvonia.ppcomptest.databinding.FragmentGoOnChipBinding;
import br.com.alvonia.ppcomptest.databinding.FragmentOutputBinding;
import br.com.alvonia.ppcomptest.databinding.GpnDadoBinding;

class DataBinderMapper {
    static final int TARGET_MIN_SDK = 22;

    public DataBinderMapper() {
    }

    /**
     * Uses id directly as an index into the key table, so id 2 gives "crPar" and id 15 gives
     * "tipoApl". A negative id, or one of 16 or more, returns null instead of throwing
     * ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int id) {
        return id >= 0 && id < InnerBrLookup.sKeys.length ? InnerBrLookup.sKeys[id] : null;
    }

    /**
     * Picks the binding type by layout id. crypto_params_view is built through its constructor,
     * with the single view wrapped in a one-element array. Every other layout goes through its
     * static bind(view, component) method. An id that matches no case falls out of the switch and
     * returns null, so callers must handle null for unknown layouts.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
        case R.layout.crypto_params_view:
            return new CryptoParamsViewBinding(bindingComponent, new View[]{view});
        case R.layout.fragment_change_parameter:
            return FragmentChangeParameterBinding.bind(view, bindingComponent);
        case R.layout.fragment_check_event:
            return FragmentCheckEventBinding.bind(view, bindingComponent);
        case R.layout.fragment_chip_direct:
            return FragmentChipDirectBinding.bind(view, bindingComponent);
        case R.layout.fragment_define_wkpan:
            return FragmentDefineWkpanBinding.bind(view, bindingComponent);
        case R.layout.fragment_encrypt_buffer:
            return FragmentEncryptBufferBinding.bind(view, bindingComponent);
        case R.layout.fragment_finish_chip:
            return FragmentFinishChipBinding.bind(view, bindingComponent);
        case R.layout.fragment_generic_cmd:
            return FragmentGenericCmdBinding.bind(view, bindingComponent);
        case R.layout.fragment_get_card:
            return FragmentGetCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_get_dukpt:
            return FragmentGetDukptBinding.bind(view, bindingComponent);
        case R.layout.fragment_get_pin:
            return FragmentGetPinBinding.bind(view, bindingComponent);
        case R.layout.fragment_go_on_chip:
            return FragmentGoOnChipBinding.bind(view, bindingComponent);
        case R.layout.fragment_output:
            return FragmentOutputBinding.bind(view, bindingComponent);
        case R.layout.gpn_dado:
            return GpnDadoBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Multi-root overload: only crypto_params_view is accepted with an array of root views. Every
     * other id returns null here, including layouts that the single-view overload handles.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        switch(layoutId) {
        case R.layout.crypto_params_view:
            CryptoParamsViewBinding bind0 = new CryptoParamsViewBinding(bindingComponent, view);
            return bind0;
        }
        return null;
    }

    /**
     * A null tag returns 0, which this method also uses as the "no matching layout" result.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Switching on String.hashCode jumps straight to one candidate tag. Each case still calls
        // equals on the full string, because two different tags can share a hash. On a mismatch
        // the case breaks out and the method ends at the final return 0.
        final int code = tag.hashCode();
        switch(code) {
            case -2046491466: {
                if(tag.equals("layout/crypto_params_view_0")) {
                    return R.layout.crypto_params_view;
                }
                break;
            }
            case -2022435536: {
                if(tag.equals("layout/fragment_go_on_chip_0")) {
                    return R.layout.fragment_go_on_chip;
                }
                break;
            }
            case -2000480267: {
                if(tag.equals("layout/fragment_encrypt_buffer_0")) {
                    return R.layout.fragment_encrypt_buffer;
                }
                break;
            }
            case -1797128164: {
                if(tag.equals("layout/fragment_get_dukpt_0")) {
                    return R.layout.fragment_get_dukpt;
                }
                break;
            }
            case -1731053863: {
                if(tag.equals("layout/fragment_generic_cmd_0")) {
                    return R.layout.fragment_generic_cmd;
                }
                break;
            }
            case -1493215243: {
                if(tag.equals("layout/fragment_change_parameter_0")) {
                    return R.layout.fragment_change_parameter;
                }
                break;
            }
            case -670754728: {
                if(tag.equals("layout/gpn_dado_0")) {
                    return R.layout.gpn_dado;
                }
                break;
            }
            case -503667517: {
                if(tag.equals("layout/fragment_chip_direct_0")) {
                    return R.layout.fragment_chip_direct;
                }
                break;
            }
            case -205667917: {
                if(tag.equals("layout/fragment_get_pin_0")) {
                    return R.layout.fragment_get_pin;
                }
                break;
            }
            case -98692353: {
                if(tag.equals("layout/fragment_finish_chip_0")) {
                    return R.layout.fragment_finish_chip;
                }
                break;
            }
            case 864693792: {
                if(tag.equals("layout/fragment_define_wkpan_0")) {
                    return R.layout.fragment_define_wkpan;
                }
                break;
            }
            case 1169941610: {
                if(tag.equals("layout/fragment_check_event_0")) {
                    return R.layout.fragment_check_event;
                }
                break;
            }
            case 1827772892: {
                if(tag.equals("layout/fragment_output_0")) {
                    return R.layout.fragment_output;
                }
                break;
            }
            case 1834787508: {
                if(tag.equals("layout/fragment_get_card_0")) {
                    return R.layout.fragment_get_card;
                }
                break;
            }
        }
        // Reached when the hash matches no case, or when it matches but the tag text differs.
        return 0;
    }

    /**
     * Holder for the name table. Java runs its static initializer only on first access, which
     * happens in convertBrIdToString, so the array is not built before then.
     */
    private static class InnerBrLookup {
        static String[] sKeys;

        static {
            // Each entry's position is its id, so "_all" is 0, "cmdVisibility" is 1 and "tipoApl"
            // is 15. Inserting or reordering entries changes the name returned for every later id.
            sKeys = new String[]{
                "_all", 
                "cmdVisibility", 
                "crPar", 
                "crParVisibility", 
                "display", 
                "entrVisibility", 
                "formatoPinBlkVisibility", 
                "formattedOutput", 
                "gerRiscoEMV", 
                "gerenciamentoRiscoEMV", 
                "input", 
                "modalidade", 
                "msgVisibility", 
                "oper", 
                "output", 
                "tipoApl"};
        }

        /**
         * A private constructor prevents instances; only the static table is used.
         */
        private InnerBrLookup() {
        }
    }
}
