/*
 * Shows a static layout and, on request, runs the wrapper's GetKey command. The command takes no
 * input from this screen.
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

public class GetKeyFragment extends Fragment implements MainActivity.ICommandFragment
{
    @Override
    public void executeCommand(PPCompWrapper ppCompWrapper)
    {
        // No arguments are gathered, so nothing from the view affects this call.
        ppCompWrapper.GetKey();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_get_key, container, false);
    }
}
