/*
 * Screen for the define-WKPAN command: it binds a lazily created DWK_Input to the
 * fragment_define_wkpan layout and passes it to DefineWKPAN when executeCommand runs.
 */
package br.com.alvonia.ppcomptest.fragments;

import android.app.Fragment;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.alvonia.ppcomptest.MainActivity;
import br.com.alvonia.ppcomptest.PPCompWrapper;
import br.com.alvonia.ppcomptest.R;
import br.com.alvonia.ppcomptest.databinding.FragmentDefineWkpanBinding;
import br.com.alvonia.ppcomptest.structs.DWK_Input;

public class DefineWKPANFragment extends Fragment implements MainActivity.ICommandFragment {
    DWK_Input mInput;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDefineWkpanBinding binding = (FragmentDefineWkpanBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_define_wkpan, container, false);
        View rootView = binding.getRoot();
        // Created once and reused across view recreation, after inflation and before binding.
        if (mInput == null) {
            mInput = new DWK_Input(getActivity().getApplicationContext());
        }
        binding.setInput(mInput);
        return rootView;
    }

    public void executeCommand(PPCompWrapper ppComp) {
        // Sends the bound object as it stands, with the user's last edits; it is null if the view
        // was never created.
        ppComp.DefineWKPAN(mInput);
    }
}
