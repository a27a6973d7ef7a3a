/*
 * Shows the input form for GetDUKPT and runs it on request. onCreateView binds a GDU_Input to the
 * inflated layout, and executeCommand hands that same object to the wrapper's GetDUKPT. The input
 * is created only once, so field values persist when the view is recreated.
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
import br.com.alvonia.ppcomptest.databinding.FragmentGetDukptBinding;
import br.com.alvonia.ppcomptest.structs.GDU_Input;

public class GetDUKPTFragment extends Fragment implements MainActivity.ICommandFragment
{
    GDU_Input mInput;

    @Override
    public void executeCommand(PPCompWrapper ppCompWrapper)
    {
        // mInput stays null until the first onCreateView, so the view must have been created
        // before this call.
        ppCompWrapper.GetDUKPT(mInput);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentGetDukptBinding fragmentGetDukptBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_get_dukpt, container, false);
        View view = fragmentGetDukptBinding.getRoot();

        // Set layout input object.
        if (mInput == null)
            mInput = new GDU_Input(getActivity().getApplicationContext());

        // Rebinding the retained object keeps earlier entries visible on the recreated layout.
        fragmentGetDukptBinding.setInput(mInput);

        return view;
    }
}
