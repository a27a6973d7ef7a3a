/*
 * Shows the input form for a generic command and runs that command on request. onCreateView
 * inflates a data-bound layout and binds one GEN_Input object to it. When the activity asks this
 * fragment to execute, executeCommand passes that same object to the wrapper's GenericCmd. The
 * input is created only on the first onCreateView, so the user's values survive when the view is
 * recreated.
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
import br.com.alvonia.ppcomptest.databinding.FragmentGenericCmdBinding;
import br.com.alvonia.ppcomptest.structs.GEN_Input;

public class GenericCmdFragment extends Fragment implements MainActivity.ICommandFragment
{
    GEN_Input                   mInput;


    @Override
    public void executeCommand(PPCompWrapper ppCompWrapper)
    {
        // mInput is assigned only in onCreateView, so this passes null if the view has never been
        // created.
        ppCompWrapper.GenericCmd(mInput);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentGenericCmdBinding fragmentGenericCmdBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_generic_cmd, container, false);
        View view = fragmentGenericCmdBinding.getRoot();

        // Set layout input object.
        if (mInput == null)
            mInput = new GEN_Input(getActivity().getApplicationContext());

        // The existing object is bound rather than a new one, so values entered earlier reappear
        // after the view is rebuilt.
        fragmentGenericCmdBinding.setInput(mInput);

        return view;
    }
}
