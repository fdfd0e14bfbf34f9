/*
 * Hosts the welfare quota transfer and gift pages as two tabs in a view pager. On create it reads
 * the requested tab and balance from its arguments and asks the user presenter for the account
 * balance. Only when that request, code 29, succeeds does it take the shared Constant.mBalance and
 * build both pages, opening the gift tab if index 1 was requested. Tab titles are added in
 * initView in the same order as the pages, transfer then gift, so adapter positions line up.
 */
package com.weldefen.nypay.ui.welfare;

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

import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利额度转赠、转让中间过程
 */
public class QuotaProcessFragment extends BaseFragment implements UserContract.View {


    @BindView(R.id.vp_quota)
    ViewPager mViewPager;
    @BindView(R.id.stl_quota)
    SlidingTabLayout mTabLayout;
    private View rootView;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<>();
    /**
     * Tab to open once the pages exist; only 1 changes the starting page.
     */
    private int mTabIndex;
    private UserPresenter mUserPresenter;
    /**
     * Starts as the argument value and is replaced by Constant.mBalance when the balance query
     * succeeds, before both pages receive it.
     */
    private String mBalance;

    /**
     * 创建Fragment
     */
    public static QuotaProcessFragment getInstance(int tabIndex, String balance) {
        QuotaProcessFragment fragment = new QuotaProcessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_tab_index", tabIndex);
        bundle.putString("extra_balance", balance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabIndex = getArguments().getInt("extra_tab_index");
        mBalance = getArguments().getString("extra_balance");
        mUserPresenter = DaggerUserComponent.builder()
                .applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build().getUserPresenter(); //注入Presenter

        // The pager stays empty until this query returns and responseSuccess builds the pages.
        mUserPresenter.queryAccountBalance("100002");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching the inflated view means initView, and the titles it adds, run once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.quota_fragment_process, null);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化视图信息
     */
    private void initView() {
        //初始化状态栏
        initWhiteStatus(null);
        setStandAloneToolbar(rootView, R.drawable.bar_ic_back);
        setStandaloneToolbarTitle(R.string.mine_desc_welfare_value);
        // Order must match initFragments: index 0 is transfer, index 1 is gift.
        mTabTitles.add(getString(R.string.welfare_quota_transfer));
        mTabTitles.add(getString(R.string.welfare_quota_gift));
    }

    /**
     * 初始化转让、转赠页面
     */
    private void initFragments() {
        mFragments.add(QuotaTransFragment.getInstance(mBalance));
        mFragments.add(QuotaGiftFragment.getInstance(mBalance));
        // Built on the child fragment manager so the pages live inside this fragment.
        QuotaPagerAdapter adapter = new QuotaPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        // Index 0 is the pager's default, so only index 1 needs an explicit move.
        if (mTabIndex == 1) {
            mViewPager.setCurrentItem(mTabIndex);
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    /**
     * 多页面显示
     */
    private class QuotaPagerAdapter extends FragmentStatePagerAdapter {

        public QuotaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances rather than creating new ones, in the order held by
            // mFragments.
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

    @Override
    public void responseSuccess(int requestCode, Object data) {
        // Only a successful balance response builds the pages; a failed one leaves the pager
        // without tabs.
        if (requestCode == 29) {
            ApiResponse response = (ApiResponse) data;
            if (response.isSuccess()) {
                mBalance = Constant.mBalance;
                initFragments();
            }
        }
    }

    /**
     * Errors are ignored here, leaving the pager as it was.
     */
    @Override
    public void showError(com.weldefen.model.api.Error error) {

    }
}
