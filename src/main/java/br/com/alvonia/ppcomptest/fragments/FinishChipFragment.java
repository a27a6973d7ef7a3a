/*
 * Screen for the finish-chip command: it binds a lazily created FNC_Input to the
 * fragment_finish_chip layout and hands it to FinishChip when executeCommand runs.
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
import br.com.alvonia.ppcomptest.databinding.FragmentFinishChipBinding;
import br.com.alvonia.ppcomptest.structs.FNC_Input;

public class FinishChipFragment extends Fragment implements MainActivity.ICommandFragment {
    FNC_Input mInput;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mInput == null) {
            // Created only when absent, with the application context, so a rebuilt view keeps the
            // previous entries.
            mInput = new FNC_Input(getActivity().getApplicationContext());
        }
        FragmentFinishChipBinding binding = (FragmentFinishChipBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_finish_chip, container, false);
        View rootView = binding.getRoot();
        binding.setInput(mInput);
        return rootView;
    }

    public void executeCommand(PPCompWrapper ppComp) {
        // Passes the bound object directly, so its contents are whatever the user entered through
        // the layout.
        ppComp.FinishChip(mInput);
    }
}
