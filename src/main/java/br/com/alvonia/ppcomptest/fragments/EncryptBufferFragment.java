/*
 * Screen for the encrypt-buffer command: it binds a lazily created ENB_Input to the
 * fragment_encrypt_buffer layout and passes it to EncryptBuffer when executeCommand runs.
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
import br.com.alvonia.ppcomptest.databinding.FragmentEncryptBufferBinding;
import br.com.alvonia.ppcomptest.structs.ENB_Input;

public class EncryptBufferFragment extends Fragment implements MainActivity.ICommandFragment {
    ENB_Input mInput;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mInput == null) {
            // Created before inflation and kept on the fragment, so values survive view
            // recreation.
            mInput = new ENB_Input(getActivity().getApplicationContext());
        }
        FragmentEncryptBufferBinding binding = (FragmentEncryptBufferBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_encrypt_buffer, container, false);
        View rootView = binding.getRoot();
        binding.setInput(mInput);
        return rootView;
    }

    public void executeCommand(PPCompWrapper ppComp) {
        // Sends the same object the layout edits; it is null if onCreateView has not run yet.
        ppComp.EncryptBuffer(mInput);
    }
}
