/*
 * Shows the user's coupons in two tabs under a standalone toolbar. initView builds one
 * MyElecCouponFragment for "eCard" and one for "qrCode", and a pager adapter over the child
 * fragment manager serves them by position, with titles from the tab_coupon_mine string array. The
 * cached root view keeps initView to a single run, which matters because it appends to mFragments.
 */
package com.weldefen.nypay.ui.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCouponFragment extends BaseFragment {

    @BindView(R.id.stl_coupon)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_coupon)
    ViewPager mViewPager;

    private View mRootView;

    private String[] mTabTitles;

    /**
     * List order sets tab order: position 0 is the "eCard" page and position 1 the "qrCode" page.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    public static MyCouponFragment getInstance() {
        return new MyCouponFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this check a second onCreateView would append two more fragments to mFragments.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.coupon_fragment_mime, container, false);
            ButterKnife.bind(this, mRootView);
            initWhiteStatus(null);
            initView();
        }

        return mRootView;
    }


    private void initView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
        setStandaloneToolbarTitle(R.string.coupon_title_mime);

        // The array needs at least as many entries as mFragments, since getPageTitle indexes it
        // with the same position.
        mTabTitles = getResources().getStringArray(R.array.tab_coupon_mine);


        mFragments.add(MyElecCouponFragment.getInstance("eCard"));
        mFragments.add(MyElecCouponFragment.getInstance("qrCode"));

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(tabPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }


    /**
     * Pages come straight from mFragments and titles from mTabTitles, so the two must stay the
     * same length and order.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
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
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }
}
