/*
 * Screen for the extended display command: it reads a message from an input field and sends it
 * with a length prefix to DisplayEx.
 */
package br.com.alvonia.ppcomptest.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.alvonia.ppcomptest.MainActivity;
import br.com.alvonia.ppcomptest.PPCompWrapper;
import br.com.alvonia.ppcomptest.R;
import br.com.alvonia.ppcomptest.views.PPCompEditText;

public class DisplayExFragment extends Fragment implements MainActivity.ICommandFragment {
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_displayex, container, false);
    }

    public void executeCommand(PPCompWrapper ppComp) {
        // The field is looked up through the activity, so it must be in the activity's current
        // view hierarchy when the command runs.
        String data = ((PPCompEditText) getActivity().findViewById(R.id.petDisplayExMensagem)).getInput();
        // The length is zero-padded to three digits: "HELLO" becomes "005HELLO". %03d pads but
        // does not cut, so 1000 characters give a four-digit prefix.
        ppComp.DisplayEx(String.format("%03d", data.length()) + data);
    }
}
