package com.weldefen.nypay.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages over prebuilt fragments with optional tab titles (null gives no page titles).
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    // The callers' list itself, so pages they add before the pager asks are seen.
    private List<? extends Fragment> mFragments;
    private String[] mTitles;
    private boolean mPagesReplaced;
    private boolean mStateSaved;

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
        mPagesReplaced = true;
        notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        mPagesReplaced = false;
        mStateSaved = true;
        return super.saveState();
    }

    /**
     * A screen that keeps its view gets back the pager's state saved when it was left; this adapter
     * still holds those pages (restoring them again hides the shown page's menu, and the pager, on the
     * same page, doesn't show it again), or, if the pages were replaced since, that state names removed
     * pages, and this adapter already holds the new ones.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (!mPagesReplaced && !mStateSaved) {
            super.restoreState(state, loader);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // After setFragments every page is rebuilt, so replaced fragments are not kept.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null || position >= mTitles.length ? null : mTitles[position];
    }
}
