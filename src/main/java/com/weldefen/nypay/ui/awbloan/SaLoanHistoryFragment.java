/*
 * Shows the loan history as two tabs, each holding a SaLoanHistoryChildFragment in a ViewPager
 * under a SlidingTabLayout strip. On the first onCreateView the view is inflated, bound and set
 * up; later calls return the cached view, so the pages are added only once. The child fragments go
 * through getChildFragmentManager, so this fragment, not the activity, manages them.
 */
package com.weldefen.nypay.ui.awbloan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.TabPagerAdapter;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SaLoanHistoryFragment extends BaseFragment {
    @BindView(R.id.vp_sa_order)
    ViewPager vp_sa_order;
    @BindView(R.id.stl_order)
    SlidingTabLayout stl_order;


    private List<Fragment> mFragments = new ArrayList<>();

    private String[] mTabTitles;

    private View mRootView;

    public static BaseFragment getInstance() {
        return new SaLoanHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fg_sa_history, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }

    private void initView() {

        initBaseTitle(mRootView,R.drawable.bar_ic_back,getString(R.string.loans_sa_detail));
        initWhiteStatus(null);
        // These argument values equal FromType.SALOAN_FRAGMENT_REPAY and SALOAN_FRAGMENT. Pages
        // and the tab_sa_loan titles are paired by index, so list order decides which title each
        // page gets.
        mFragments.add(SaLoanHistoryChildFragment.getInstance(0x002));
        mFragments.add(SaLoanHistoryChildFragment.getInstance(0x001));
        mTabTitles = getResources().getStringArray(R.array.tab_sa_loan);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), mFragments, mTabTitles);
        vp_sa_order.setAdapter(adapter);
        stl_order.setViewPager(vp_sa_order);

    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }
}
