package com.weldefen.nypay.adapter;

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
        notifyDataSetChanged();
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
