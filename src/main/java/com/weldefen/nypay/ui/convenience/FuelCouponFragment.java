/*
 * Builds a two-tab fuel coupon screen: a pager holds two FuelSinopecCheapCnpcFragment pages
 * created with the codes "CHEAPSIN" and "CHEAPCNP", and a sliding tab layout labels and switches
 * between them. onCreateView inflates, binds and initializes once, then caches the root view. The
 * right title action opens a web page, and a popup explains the screen on the first visit.
 */
package com.weldefen.nypay.ui.convenience;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.PreferenceUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.QuotaPagerAdapter;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.view.NoScrollViewPager;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油券
 * 默认 中石化
 */

public class FuelCouponFragment extends BaseFragment {
    /**
     * Kept between onCreateView calls so the pages and the tab wiring are built only once per
     * fragment instance.
     */
    private View mRootView;

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;

    /**
     * The page list and the title list are matched by index and both go to the adapter, so they
     * must keep the same size and order.
     */
    List<Fragment> mFragments = new ArrayList<>();
    List<String> mTabTitles = new ArrayList<>();
    /**
     * Starts at 0, the first tab, and then follows the pager's selected page.
     */
    private int currentPos = 0;

    public static BaseFragment getInstance() {
        FuelCouponFragment fragment = new FuelCouponFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_fuel_coupon, container, false);
            ButterKnife.bind(this, mRootView);

            initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.fuel_coupon_title), getString(R.string.fuel_pay_menu));
            initWhiteStatus(null);
            initView();
        }

        return mRootView;
    }

    private void initView() {
        // title_right is created by initBaseTitle, so this line must run after it; a click opens
        // the H5_CHEAPSINOPEC address in a pushed WebViewFragment.
        title_right.setOnClickListener(v -> {
            WebInfo webInfo = new WebInfo();
            webInfo.url = ApiGenerator.H5_CHEAPSINOPEC;
            pushFragment(WebViewFragment.newInstance(webInfo));
        });
        initWhiteStatus(null);
        mFragments.add(FuelSinopecCheapCnpcFragment.getInstance("CHEAPSIN"));
        mFragments.add(FuelSinopecCheapCnpcFragment.getInstance("CHEAPCNP"));

        mTabTitles.add(getString(R.string.fuel_tab_sinopec));
        mTabTitles.add(getString(R.string.fuel_tab_cnpc));

        // The child fragment manager is used because the pages are nested inside this fragment.
        QuotaPagerAdapter adapter = new QuotaPagerAdapter(getChildFragmentManager(), mFragments, mTabTitles);
        mViewPager.setScroll(false);
        mViewPager.setAdapter(adapter);
        // 关联时，只能在setAdapter之后
        mTabLayout.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPos = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The flag is saved before the popup is shown, so later visits skip the popup even if it
        // is dismissed at once.
        if (!PreferenceUtil.getBoolean(getActivity(), "fuel_first")){
            PreferenceUtil.saveBoolean(getActivity(), "fuel_first", true);
            PopupWindowUtils.showPopWindowCenter(getActivity(), getShowView());
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    /**
     * Inflates the popup content with no parent and sets its message to the fuel_coupon_show_msg
     * text.
     */
    public View getShowView() {
        final View view = View.inflate(getActivity(), R.layout.pop_fuel_show, null);
        TextView msg = view.findViewById(R.id.pop_message);
        msg.setText(getString(R.string.fuel_coupon_show_msg));
        return view;
    }
}
