/*
 * Screen for the direct chip command: it binds a lazily created CHP_Input to the
 * fragment_chip_direct layout and hands that object to ChipDirect when executeCommand runs.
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
import br.com.alvonia.ppcomptest.databinding.FragmentChipDirectBinding;
import br.com.alvonia.ppcomptest.structs.CHP_Input;

public class ChipDirectFragment extends Fragment implements MainActivity.ICommandFragment {
    CHP_Input mInput;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mInput == null) {
            // Created only once per fragment instance, so recreating the view keeps the values the
            // user has entered.
            mInput = new CHP_Input(getActivity().getApplicationContext());
        }
        FragmentChipDirectBinding binding = (FragmentChipDirectBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_chip_direct, container, false);
        View rootView = binding.getRoot();
        binding.setInput(mInput);
        return rootView;
    }

    public void executeCommand(PPCompWrapper ppComp) {
        // Sends the same object the layout edits, so there is no separate copy to read back.
        ppComp.ChipDirect(mInput);
    }
}
