/*
 * Shows the output area and answers display callbacks from the PPComp library. Clear and Text
 * rewrite the display text in a shared Output object, and MenuStart records a title for the next
 * menu. MenuShow pops up a list dialog and blocks its caller until the user picks an item or
 * closes the dialog. The layout binds that same Output, so callback updates and appendOutput calls
 * reach the screen through data binding. onCreateView also collects the keypad buttons and the
 * activity into a KBDData, which stays null until the view has been created.
 */
package br.com.alvonia.ppcomptest.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.alvonia.ppcomp.IPPCompDSPCallbacks;
import br.com.alvonia.ppcomptest.KBDData;
import br.com.alvonia.ppcomptest.R;
import br.com.alvonia.ppcomptest.databinding.FragmentOutputBinding;
import br.com.alvonia.ppcomptest.structs.Output;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;

public class OutputFragment extends Fragment implements IPPCompDSPCallbacks
{
    public static final String      TAG = "PPCompTest:Output";

    /**
     * Holds the keypad buttons and the activity, filled in onCreateView and handed out by
     * getKBDData.
     */
    KBDData     mKBDData;
    /**
     * Created with the fragment, so callbacks that arrive before any view exists still have a
     * target. The binding later shows the accumulated state.
     */
    Output      mOutput = new Output();
    TextView    mTVOutput;
    /**
     * Set by MenuStart and read by MenuShow as the dialog title.
     */
    String      mMenuTitle;
    /**
     * Written on the UI thread by the click listener and read by the waiting caller. The
     * semaphore's release and acquire make that write visible to the waiting thread.
     */
    int         mSelectedItem;

    // Interface DSPCallbacks
    @Override
    public void Clear()
    {
        Log.d(TAG, "Clear() callback invoked.");

        // An empty string is the cleared display state.
        mOutput.setDisplay("");
    }

    @Override
    public int MenuShow(long lFlags, List<String> lsOpts, int iOptSel)
    {
        Log.d(TAG, "MenuShow() callback invoked.");
        Log.d(TAG, "lFlags=" + lFlags);
        Log.d(TAG, "saOpts=");
        for (String text : lsOpts)
            Log.d(TAG, "\t" + text);
        Log.d(TAG, "iOptSel=" + iOptSel);

        // Reset first, so a dismissal, a cancel or a missing activity with no item picked returns
        // -1.
        mSelectedItem = -1;

        // Zero permits make acquire wait until one of the dialog listeners, or the detached
        // branch, releases a permit.
        final Semaphore semaphore = new Semaphore(0 /* available permits */);

        Activity activity = getActivity();

        if (activity != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // The dialog index equals the list index. With options A, B and C, tapping B
                    // delivers item 1, and 1 is returned.
                    CharSequence[] items = lsOpts.toArray(new String[lsOpts.size()]);

                    // create the menu
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Uses the title from the most recent MenuStart, which is null if MenuStart
                    // has not been called yet.
                    builder.setTitle(mMenuTitle);
                    builder.setItems(items, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int item)
                        {
                            // The index is stored before the release so it is in place when the
                            // waiting thread resumes.
                            mSelectedItem = item;

                            semaphore.release();
                        }
                    });

                    // create alert dialog
                    AlertDialog alertDialog = builder.create();

                    // Dismissal releases a permit so the caller wakes even when no item was
                    // chosen.
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        public void onDismiss(DialogInterface dialogInterface)
                        {
                            semaphore.release();
                        }
                    });


                    // Cancelling, for example with the back key, also releases a permit so the
                    // caller is never left waiting.
                    alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        public void onCancel(DialogInterface dialogInterface)
                        {
                            semaphore.release();
                        }
                    });

                    // show it
                    alertDialog.show();
                }
            });
        }
        else
        {
            // Detached, there is no dialog to pick from: the menu counts as dismissed.
            semaphore.release();
        }

        // wait for the selection
        try
        {
            // Blocks the calling thread. Called on the main thread, runOnUiThread would show the
            // dialog inline and this wait would then block the thread that must deliver the click.
            // The library therefore has to invoke this from another thread.
            semaphore.acquire();
        }
        catch (InterruptedException e)
        {
            // An interruption is only printed. The method then returns whatever mSelectedItem
            // holds, which is -1 unless a pick had already landed.
            e.printStackTrace();
        }

        return mSelectedItem;
    }

    @Override
    public int MenuStart(String sTitle, AtomicLong lFlags)
    {
        Log.d(TAG, "MenuStart() callback invoked.");
        Log.d(TAG, "sTitle=" + sTitle);

        // Stored for the dialog built by the next MenuShow.
        mMenuTitle = sTitle;

        // The AtomicLong serves as an out-parameter, so the flags are written back to the caller
        // through it.
        lFlags.set(0x00400000L);

        return 100;
    }

    @Override
    public void Text(long lFlags, String sText1, String sText2)
    {
        Log.d(TAG, "Text() callback invoked.");
        Log.d(TAG, "\tlFlags=" + lFlags);
        Log.d(TAG, "\tsText1=" + sText1);
        Log.d(TAG, "\tsText2=" + sText2);

        // Joins the two texts as two lines. A null argument appears as the word null, because of
        // Java string concatenation.
        mOutput.setDisplay(sText1 + "\n" +  sText2);

        Log.d(TAG, "Text() return.");
    }

    public void updateOutput()
    {
    }

    public KBDData getKBDData()
    {
        return mKBDData;
    }

    public void appendOutput(String text)
    {
        // Each call ends the appended text with a br tag. For example, appendOutput of OK adds OK
        // followed by that tag.
        mOutput.appendOutput(text + "<br>");
    }

    public Output getOutput()
    {
        return mOutput;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        FragmentOutputBinding fragmentOutputBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_output, viewGroup, false);
        View                  view                  = fragmentOutputBinding.getRoot();

        // Binding the long-lived Output makes earlier and later display changes visible in this
        // view.
        fragmentOutputBinding.setOutput(mOutput);

        mTVOutput = view.findViewById(R.id.tvOutput);
        // Lets the TextView scroll its content when the text grows beyond its height.
        mTVOutput.setMovementMethod(new ScrollingMovementMethod());

       if ("gpos700".equals("gpos700"))
       {
           // Show input.
           view.findViewById(R.id.frameLayout_pin).setVisibility(View.VISIBLE);

           // A new KBDData replaces the previous one on each view creation, so getKBDData always
           // refers to the current view's buttons.
           mKBDData = new KBDData();

           mKBDData.btn0 = (Button) view.findViewById(R.id.btn0);
           mKBDData.btn1 = (Button) view.findViewById(R.id.btn1);
           mKBDData.btn2 = (Button) view.findViewById(R.id.btn2);
           mKBDData.btn3 = (Button) view.findViewById(R.id.btn3);
           mKBDData.btn4 = (Button) view.findViewById(R.id.btn4);
           mKBDData.btn5 = (Button) view.findViewById(R.id.btn5);
           mKBDData.btn6 = (Button) view.findViewById(R.id.btn6);
           mKBDData.btn7 = (Button) view.findViewById(R.id.btn7);
           mKBDData.btn8 = (Button) view.findViewById(R.id.btn8);
           mKBDData.btn9 = (Button) view.findViewById(R.id.btn9);

           // The cancel, clear and confirm buttons are collected alongside the digit buttons 0 to
           // 9.
           mKBDData.btnCancel = (Button) view.findViewById(R.id.btnCancel);
           mKBDData.btnClear = (Button) view.findViewById(R.id.btnClear);
           mKBDData.btnConfirm = (Button) view.findViewById(R.id.btnConfirm);

           // getActivity returns null if the fragment is detached, in which case a null activity
           // is stored.
           mKBDData.activity = getActivity();
       }
       else
       {
           // Hide input.
           view.findViewById(R.id.frameLayout_pin).setVisibility(View.GONE);
       }

        return view;
    }

    @Override
    public void onStart()
    {
        // Only delegates to the superclass.
        super.onStart();
    }

    @Override
    public void onResume()
    {
        // Only delegates to the superclass.
        super.onResume();
    }
}
