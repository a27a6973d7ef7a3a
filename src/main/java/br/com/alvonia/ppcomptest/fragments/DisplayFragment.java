/*
 * Screen for the display command: it reads a message field and sends it, padded to at least 32
 * characters, to Display.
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

public class DisplayFragment extends Fragment implements MainActivity.ICommandFragment {
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_display, container, false);
    }

    public void executeCommand(PPCompWrapper ppComp) {
        // %-32s left-justifies and pads with spaces: "ABC" becomes "ABC" followed by 29 spaces.
        // Longer text is passed through untruncated.
        String spaceBuffer = String.format("%-32s", ((PPCompEditText) getActivity().findViewById(R.id.petDisplayMensagem)).getInput());
        ppComp.Display(spaceBuffer);
    }
}
