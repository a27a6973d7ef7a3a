/*
 * Shows the input form for the get-card command and runs it on request. onCreateView binds a
 * GCR_Input to the inflated layout, and executeCommand passes that same object, with whatever the
 * user typed into the bound fields, to the wrapper's GetCard. The input object is created once and
 * reused across view recreations.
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
import br.com.alvonia.ppcomptest.databinding.FragmentGetCardBinding;
import br.com.alvonia.ppcomptest.structs.GCR_Input;

public class GetCardFragment extends Fragment implements MainActivity.ICommandFragment
{
    GCR_Input mInput;

    @Override
    public void executeCommand(PPCompWrapper ppCompWrapper)
    {
        // mInput is null until onCreateView has run at least once.
        ppCompWrapper.GetCard(mInput);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentGetCardBinding fragmentGetCardBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_get_card, container, false);
        View view = fragmentGetCardBinding.getRoot();

        // Set layout input object.
        if (mInput == null)
            mInput = new GCR_Input(getActivity().getApplicationContext());

        // The same object is rebound on each view creation, so values entered earlier reappear in
        // the new view.
        fragmentGetCardBinding.setInput(mInput);

        return view;
    }
}
