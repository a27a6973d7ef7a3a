/*
 * Shows the input form for GetPIN and runs it on request. The GPN_Input bound to the layout in
 * onCreateView is the same object passed to the wrapper's GetPIN. It is created only once, so
 * entered values survive view recreation.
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
import br.com.alvonia.ppcomptest.databinding.FragmentGetPinBinding;
import br.com.alvonia.ppcomptest.structs.GPN_Input;

public class GetPINFragment extends Fragment implements MainActivity.ICommandFragment
{
    GPN_Input                   mInput;

    @Override
    public void executeCommand(PPCompWrapper ppCompWrapper)
    {
        // mInput is null if onCreateView has not run yet.
        ppCompWrapper.GetPIN(mInput);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Set layout input object.
        if (mInput == null)
            mInput = new GPN_Input(getActivity().getApplicationContext());

        FragmentGetPinBinding fragmentGetPinBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_get_pin, container, false);
        View view = fragmentGetPinBinding.getRoot();

        // Creating the input before inflating makes no difference here, because the binding
        // receives it only at this step.
        fragmentGetPinBinding.setInput(mInput);

        return view;
    }
}
