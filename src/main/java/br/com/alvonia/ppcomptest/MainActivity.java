/*
 * Hosts a two-page ViewPager and sends user actions to one shared PPCompWrapper. Page 0 holds a
 * command form that can be swapped, and page 1 holds a shared output page. onCreate sets up
 * GlobalVars, starts page 0 with OpenFragment, and builds the wrapper around the same
 * OutputFragment that page 1 shows. Choosing a menu item puts a new fragment on the command page
 * and shows it. Pressing a command button switches to the output page and hands the wrapper to the
 * current command fragment through ICommandFragment.
 */
package br.com.alvonia.ppcomptest;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.PPCompFragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import br.com.alvonia.ppcomptest.fragments.ChangeParameterFragment;
import br.com.alvonia.ppcomptest.fragments.CheckEventFragment;
import br.com.alvonia.ppcomptest.fragments.ChipDirectFragment;
import br.com.alvonia.ppcomptest.fragments.CloseFragment;
import br.com.alvonia.ppcomptest.fragments.DefineWKPANFragment;
import br.com.alvonia.ppcomptest.fragments.DisplayExFragment;
import br.com.alvonia.ppcomptest.fragments.DisplayFragment;
import br.com.alvonia.ppcomptest.fragments.EncryptBufferFragment;
import br.com.alvonia.ppcomptest.fragments.FinishChipFragment;
import br.com.alvonia.ppcomptest.fragments.GenericCmdFragment;
import br.com.alvonia.ppcomptest.fragments.GetCardFragment;
import br.com.alvonia.ppcomptest.fragments.GetDUKPTFragment;
import br.com.alvonia.ppcomptest.fragments.GetInfoFragment;
import br.com.alvonia.ppcomptest.fragments.GetKeyFragment;
import br.com.alvonia.ppcomptest.fragments.GetPINFragment;
import br.com.alvonia.ppcomptest.fragments.GetTimestampFragment;
import br.com.alvonia.ppcomptest.fragments.GoOnChipFragment;
import br.com.alvonia.ppcomptest.fragments.OpenFragment;
import br.com.alvonia.ppcomptest.fragments.OutputFragment;
import br.com.alvonia.ppcomptest.fragments.RemoveCardFragment;
import br.com.alvonia.ppcomptest.structs.GlobalVars;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "PPCompTest";
    private MyPagerAdapter mPagerAdapter;
    /**
     * Created once in onCreate and handed to whichever command fragment runs; it is built around
     * mOutputFragment.
     */
    PPCompWrapper mPPCWrapper;
    OutputFragment mOutputFragment;

    /**
     * Every fragment placed on page 0 must implement this, because btnCommandClicked casts the
     * current command fragment to it.
     */
    public interface ICommandFragment {
        void executeCommand(PPCompWrapper _ppCompWrapper);
    }

    /**
     * Swaps the page-0 fragment and scrolls back to it so the new form is visible; the subtitle
     * has already been set by onOptionsItemSelected.
     */
    private void changeFragment(Fragment fragment, String subTitle)
    {
        mPagerAdapter.setCommandFragment(fragment);

        ViewPager vpPager = (ViewPager) findViewById(R.id.vpPager);

        vpPager.setCurrentItem(0);
    }

    /**
     * Left empty, so the back button neither finishes the activity nor pops fragments.
     */
    @Override
    public void onBackPressed() {
        //Override back button
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mOutputFragment = new OutputFragment();

        // GlobalVars is set up before the adapter and the wrapper are built.
        GlobalVars.Init(getApplicationContext());

        // Open ppcomp as main option
        String subTitle = getString(R.string.PP_Open);

        getSupportActionBar().setSubtitle(subTitle);

        ViewPager vpPager = (ViewPager) findViewById(R.id.vpPager);
        // Page 0 starts as OpenFragment, which matches the subtitle set above.
        mPagerAdapter = new MyPagerAdapter(getFragmentManager(),new OpenFragment(), mOutputFragment);
        vpPager.setAdapter(mPagerAdapter);

        // The wrapper gets the same OutputFragment instance that page 1 shows.
        mPPCWrapper = new PPCompWrapper(getApplicationContext(), mOutputFragment);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        String subTitle = item.getTitle().toString();

        // The subtitle comes from the chosen item's title before the switch, so it changes even
        // for items that leave the page as it is.
        getSupportActionBar().setSubtitle(subTitle);

        // Each page-changing case builds a fresh fragment, so values typed into the previous form
        // are not kept.
        switch (item.getItemId()) {

            case R.id.menuDefineWKPAN:
                changeFragment(new DefineWKPANFragment(), subTitle);
                break;

            case R.id.menuOpen:
                changeFragment(new OpenFragment(), subTitle);
                break;

            case R.id.menuClose:
                changeFragment(new CloseFragment(), subTitle);
                break;

            case R.id.menuGetInfo:
                changeFragment(new GetInfoFragment(), subTitle);
                break;

            case R.id.menuGetTimeStamp:
                changeFragment(new GetTimestampFragment(), subTitle);
                break;

            case R.id.menuDisplay:
                changeFragment(new DisplayFragment(), subTitle);
                break;

            case R.id.menuDisplayEx:
                changeFragment(new DisplayExFragment(), subTitle);
                break;

            case R.id.menuGetKey:
                changeFragment(new GetKeyFragment(), subTitle);
                break;

            case R.id.menuGetPIN:
                changeFragment(new GetPINFragment(), subTitle);
                break;

            case R.id.menuCheckEvent:
                changeFragment(new CheckEventFragment(), subTitle);
                break;

            case R.id.menuEncryptBuffer:
                changeFragment(new EncryptBufferFragment(), subTitle);
                break;

            case R.id.menuGetDUKPT:
                changeFragment(new GetDUKPTFragment(), subTitle);
                break;

            case R.id.menuRemoveCard:
                changeFragment(new RemoveCardFragment(), subTitle);
                break;

            case R.id.menuGenericCmd:
                changeFragment(new GenericCmdFragment(), subTitle);
                break;

            case R.id.menuChipDirect:
                changeFragment(new ChipDirectFragment(), subTitle);
                break;

            case R.id.menuGetCard:
                changeFragment(new GetCardFragment(), subTitle);
                break;

            case R.id.menuGoOnChip:
                changeFragment(new GoOnChipFragment(), subTitle);
                break;

            case R.id.menuFinishChip:
                changeFragment(new FinishChipFragment(), subTitle);
                break;

            case R.id.menuChangeParameter:
                changeFragment(new ChangeParameterFragment(), subTitle);
                break;

            case R.id.menuSendCmd:
                // Sends a fixed command string straight through the wrapper without changing the
                // command page.
                mPPCWrapper.SendCmd("ENB051000000000000000000000000000000000001111111111111111");
                break;

            default:

        }
        // Handled items also pass on to the superclass, and its result is returned instead of
        // true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //Enables the menus
        return super.onPrepareOptionsMenu(menu);
    }

    public void abortClicked(MenuItem item)
    {
        // Cancel is called before Abort, both on the shared wrapper.
        mPPCWrapper.Cancel();
        mPPCWrapper.Abort();
    }

    public void btnCommandClicked(View v)
    {
        String commandName = ((Button)v).getText().toString();

        Log.d(TAG, "Button command clicked: " + commandName);

        // Change to output fragment
        ViewPager vpPager = (ViewPager) findViewById(R.id.vpPager);

        // The output page is shown before the command runs.
        vpPager.setCurrentItem(1);

        // getItem(0) returns the command fragment the adapter currently holds, not a new one; a
        // fragment that doesn't implement ICommandFragment makes this cast throw
        // ClassCastException.
        ICommandFragment fragment = (ICommandFragment) mPagerAdapter.getItem(0);
        fragment.executeCommand(mPPCWrapper);
    }

    /**
     * Keeps exactly two pages and lets page 0 be replaced; getItem returns stored instances rather
     * than creating them.
     */
    public class MyPagerAdapter extends PPCompFragmentStatePagerAdapter {
        private int NUM_ITEMS = 2;
        Fragment mCommandFragment;
        Fragment mOutputFragment;

        public MyPagerAdapter(FragmentManager fragmentManager, Fragment commandFragment, OutputFragment output) {
            super(fragmentManager);
            mCommandFragment = commandFragment;
            mOutputFragment = output;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: // Command fragment
                    return mCommandFragment;
                case 1: // Output fragment
                    return mOutputFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // A fragment the adapter no longer holds gets POSITION_NONE, so the pager drops it.
            // After setCommandFragment, the old command fragment is removed and getItem(0)
            // supplies the new one, while held fragments stay in place.
            if (object == mCommandFragment || object == mOutputFragment)
                return POSITION_UNCHANGED;
            return POSITION_NONE;
        }

        public void setCommandFragment(Fragment fragment) {
            mCommandFragment = fragment;
            // This makes the pager call getItemPosition for its current pages, and that call is
            // what removes the replaced fragment.
            notifyDataSetChanged();
        }
    }
}
