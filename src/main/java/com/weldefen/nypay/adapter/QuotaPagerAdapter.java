/*
 * Hands out fragments from the given list by position and titles from a parallel list. The page
 * count comes from the fragments alone.
 */
package com.weldefen.nypay.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages over prebuilt fragments, titled from a list of strings.
 */
public class QuotaPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragments;
    private final List<String> mTabTitles;

    public QuotaPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> tabTitles) {
        super(fm);
        // Both lists are kept by reference and must stay the same length; a titles list shorter
        // than the fragments list throws in getPageTitle.
        mFragments = fragments;
        mTabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only for pages it has no saved fragment for.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitles.get(position);
    }
}
