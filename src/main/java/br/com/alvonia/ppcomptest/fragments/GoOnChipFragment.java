/*
 * Shows the input form for GoOnChip and runs it on request. onCreateView binds a GOC_Input to the
 * inflated layout, and executeCommand passes that same object to the wrapper's GoOnChip. The
 * object is created only once, so field values persist when the view is rebuilt.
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
import br.com.alvonia.ppcomptest.databinding.FragmentGoOnChipBinding;
import br.com.alvonia.ppcomptest.structs.GOC_Input;

public class GoOnChipFragment extends Fragment implements MainActivity.ICommandFragment
{
    GOC_Input mInput;

    @Override
    public void executeCommand(PPCompWrapper ppCompWrapper)
    {
        // mInput is assigned only in onCreateView, so the view must have been created first.
        ppCompWrapper.GoOnChip(mInput);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Set layout input object.
        if (mInput == null)
            mInput = new GOC_Input(getActivity().getApplicationContext());

        FragmentGoOnChipBinding fragmentGoOnChipBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_go_on_chip, container, false);
        View view = fragmentGoOnChipBinding.getRoot();

        // Rebinding the retained object shows the values entered before the view was recreated.
        fragmentGoOnChipBinding.setInput(mInput);

        return view;
    }
}
