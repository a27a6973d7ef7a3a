/*
 * Screen for the check-event command: it binds a CKE_Input to the fragment_check_event layout and,
 * when executeCommand runs, passes that object to the wrapper's CheckEvent.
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
import br.com.alvonia.ppcomptest.databinding.FragmentCheckEventBinding;
import br.com.alvonia.ppcomptest.structs.CKE_Input;

public class CheckEventFragment extends Fragment implements MainActivity.ICommandFragment {
    CKE_Input mInput;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCheckEventBinding binding = (FragmentCheckEventBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_check_event, container, false);
        View rootView = binding.getRoot();
        // Created after inflation but before setInput. It is reused when the view is rebuilt,
        // which keeps earlier edits.
        if (mInput == null) {
            mInput = new CKE_Input(getActivity().getApplicationContext());
        }
        binding.setInput(mInput);
        return rootView;
    }

    public void executeCommand(PPCompWrapper ppComp) {
        // mInput is null if this runs before onCreateView.
        ppComp.CheckEvent(mInput);
    }
}
