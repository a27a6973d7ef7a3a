/*
 * General command fragment with factory methods that store a command name, an optional
 * Serializable input, or a layout id in its arguments. onCreateView inflates fragment_open
 * whatever the arguments say.
 */
package br.com.alvonia.ppcomptest.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.alvonia.ppcomptest.R;

import java.io.Serializable;

public class CommandFragment extends Fragment {
    Object mInput;

    /**
     * Arguments are set before the fragment is attached, so the framework can restore them after
     * recreation.
     */
    public static CommandFragment newInstance(String command) {
        CommandFragment curFragment = new CommandFragment();
        Bundle args = new Bundle();
        args.putString("command", command);
        curFragment.setArguments(args);
        return curFragment;
    }

    /**
     * The input is serialized into the Bundle under the "input" key, next to "command".
     */
    public static CommandFragment newInstance(String command, Serializable input) {
        CommandFragment curFragment = new CommandFragment();
        Bundle args = new Bundle();
        args.putString("command", command);
        args.putSerializable("input", input);
        curFragment.setArguments(args);
        return curFragment;
    }

    public static CommandFragment newInstance(int idLayout) {
        CommandFragment curFragment = new CommandFragment();
        Bundle args = new Bundle();
        // The id is boxed and stored as a Serializable under "idLayout"; it sits in its own Bundle
        // with no "command" key.
        args.putSerializable("idLayout", Integer.valueOf(idLayout));
        curFragment.setArguments(args);
        return curFragment;
    }

    public Object getInput() {
        // Returns mInput, which this class does not assign itself.
        return this.mInput;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open, container, false);
    }
}
