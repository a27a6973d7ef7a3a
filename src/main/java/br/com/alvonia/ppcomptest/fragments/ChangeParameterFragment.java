/*
 * Screen for the change-parameter command: it binds a CNG_Input to the fragment_change_parameter
 * layout and, when executeCommand runs, passes that same object to the wrapper. The input survives
 * view recreation because the fragment creates it only once.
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
import br.com.alvonia.ppcomptest.databinding.FragmentChangeParameterBinding;
import br.com.alvonia.ppcomptest.structs.CNG_Input;

public class ChangeParameterFragment extends Fragment implements MainActivity.ICommandFragment {
    /**
     * Edited in place through the binding, so executeCommand sends whatever the user last entered.
     * It is null until onCreateView first runs.
     */
    CNG_Input mInput;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mInput == null) {
            // Uses the application context rather than the activity, so the input does not hold
            // the activity.
            mInput = new CNG_Input(getActivity().getApplicationContext());
        }
        FragmentChangeParameterBinding binding = (FragmentChangeParameterBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_change_parameter, container, false);
        View rootView = binding.getRoot();
        binding.setInput(mInput);
        return rootView;
    }

    public void executeCommand(PPCompWrapper ppComp) {
        ppComp.ChangeParameter(mInput);
    }
}
