/*
 * Runs GetTimestamp with the text from one entry field. The field is found by id at execution
 * time, and the fragment stores nothing between calls.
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

public class GetTimestampFragment extends Fragment implements MainActivity.ICommandFragment
{
    @Override
    public void executeCommand(PPCompWrapper ppCompWrapper)
    {
        // The field is searched for in the activity, so it must be attached when the command runs;
        // otherwise the lookup yields null.
        PPCompEditText  editText = getActivity().findViewById(R.id.petGetTimeStampRede);

        ppCompWrapper.GetTimestamp(editText.getInput());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_get_timestamp, container, false);
    }
}
