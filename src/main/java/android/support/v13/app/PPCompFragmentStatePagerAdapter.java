/*
 * Adapts a ViewPager's page lifecycle to android.app fragments held in one FragmentManager.
 * instantiateItem and destroyItem queue adds and removes on a single shared transaction, which
 * finishUpdate commits and runs; the pager calls finishUpdate after each batch of those calls.
 * mFragments caches the live fragment of each position, and mSavedState keeps the state of pages
 * destroyed without being replaced, so building that position again restores it. setPrimaryItem
 * moves menu visibility and the user-visible hint to the page in front.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter whose pages are android.app fragments. A page that the pager drops is removed from
 * the fragment manager, and its saved state is given back when the same page is built again. A page
 * dropped because getItemPosition says POSITION_NONE has been replaced by another fragment, so its
 * state is not kept for that position.
 */
public abstract class PPCompFragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    /**
     * Opened lazily by the first instantiateItem or destroyItem of a batch, and set back to null
     * once finishUpdate has committed it.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * Indexed by position; a null slot means there is no state to restore for that page.
     */
    private final ArrayList<Fragment.SavedState> mSavedState = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private Fragment mCurrentPrimaryItem = null;

    public PPCompFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Returns the fragment of the page at position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fragment still cached for this position is reused as it is, with no new transaction
        // and no getItem call.
        if (mFragments.size() > position && mFragments.get(position) != null) {
            return mFragments.get(position);
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        // State saved when this position was destroyed earlier is set before the fragment is
        // added, so the fragment starts from that state.
        if (mSavedState.size() > position && mSavedState.get(position) != null) {
            fragment.setInitialSavedState(mSavedState.get(position));
        }
        // Pads with nulls so that set(position) stays in bounds: with size 2 and position 4, three
        // nulls are added.
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        // New pages start hidden; setPrimaryItem later shows the one in front.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.set(position, fragment);
        mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        while (mSavedState.size() <= position) {
            mSavedState.add(null);
        }
        // A page reported as POSITION_NONE is stored with null state, so a different fragment
        // built later at this position does not inherit it; a fragment that is not added has no
        // state to save either.
        boolean replaced = getItemPosition(object) == POSITION_NONE;
        mSavedState.set(position, !replaced && fragment.isAdded() ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
        // Clears the cache slot only while it still holds this very fragment, so a newer fragment
        // at the same position is not dropped.
        if (mFragments.size() > position && mFragments.get(position) == fragment) {
            mFragments.set(position, null);
        }
        mCurTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Making the same fragment primary again changes nothing.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // commitAllowingStateLoss lets the commit go through even after the host has saved its
            // state, at the cost of that change being lost on restore; executePendingTransactions
            // then runs it now instead of leaving it queued.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is matched to its fragment by the identity of the fragment's root view.
        return ((Fragment) object).getView() == view;
    }
}
