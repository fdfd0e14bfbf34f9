/*
 * Serves fragments from a list held by reference; setFragments swaps the whole set, and
 * getItemPosition's POSITION_NONE then makes the pager drop and rebuild every page. saveState and
 * restoreState work together through mPagesReplaced and a static weak set of the states this
 * process has produced. As a result, the pager re-applies a saved state only when it came back
 * through a parcel and still matches the current pages.
 */
package com.weldefen.nypay.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Pages over prebuilt fragments with optional tab titles (null gives no page titles).
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    // The callers' list itself, so pages they add before the pager asks are seen.
    private List<? extends Fragment> mFragments;
    /**
     * May be null; getPageTitle then returns null for every page.
     */
    private String[] mTitles;
    // States saved by this process's adapters: the pager of a kept view hands one back on its return.
    private static final Set<Parcelable> SAVED_STATES = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Set by setFragments and cleared by saveState; while true, any state handed to restoreState
     * was taken before the current pages.
     */
    private boolean mPagesReplaced;

    public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    /**
     * Replaces the pages and titles and redraws the pager.
     */
    public void setFragments(List<? extends Fragment> fragments, String[] titles) {
        mFragments = fragments;
        mTitles = titles;
        // From here until the next saveState, no saved state describes these pages.
        mPagesReplaced = true;
        notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        // Cleared first because the state about to be taken describes the current pages.
        mPagesReplaced = false;
        Parcelable state = super.saveState();
        // The state is a Bundle, which has no equals of its own, so contains later matches only
        // this same object, and weak keys let it be dropped once nobody holds it.
        SAVED_STATES.add(state);
        return state;
    }

    /**
     * A screen that keeps its view gets back the pager's state saved when it was left: by this adapter,
     * which still holds those pages (restoring them again hides the shown page's menu, and the pager, on
     * the same page, doesn't show it again), or by an adapter the screen has replaced since, or before
     * this adapter's pages were replaced; that state names removed pages, and this adapter already
     * holds the new ones. Only a state that comes back from a parcel is restored.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // For example, a screen left on page 2 and revisited with its view kept gets back the very
        // object saved, which is skipped; after the process is recreated, the state read from the
        // parcel is a new object and is restored.
        if (!mPagesReplaced && !SAVED_STATES.contains(state)) {
            super.restoreState(state, loader);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragments alone; missing titles don't limit it.
        return mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // After setFragments every page is rebuilt, so replaced fragments are not kept.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With three fragments and two titles, the third page has no title.
        return mTitles == null || position >= mTitles.length ? null : mTitles[position];
    }
}
