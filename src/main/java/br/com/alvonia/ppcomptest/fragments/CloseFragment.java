/*
 * Screen for the close command: it shows a static layout and calls the wrapper's Close with no
 * input.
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

public class CloseFragment extends Fragment implements MainActivity.ICommandFragment {
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_close, container, false);
    }

    public void executeCommand(PPCompWrapper ppComp) {
        // Takes no parameters, so no view state is read here.
        ppComp.Close();
    }
}
