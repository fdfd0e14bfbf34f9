/*
 * Hosts the welfare section: two TabTabWelfareFragment pages, for tab indexes 1 and 2, in a
 * ViewPager linked to a sliding tab strip. The layout is inflated and set up once, because the
 * root view is cached. The title bar offers back navigation and a history action that opens the
 * order list for logged-in users and the login page otherwise. A help popup opens on demand, and
 * opens automatically on first view until a shared-preferences flag records that it has been
 * shown.
 */
package com.weldefen.nypay.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.util.DensityUtil;
import com.weldefen.commons.widget.poup.EasyPopup;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.TabPagerAdapter;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.ui.order.MyOrderDetailFragment;
import com.weldefen.nypay.ui.set.SetFragment;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利淘主页
 */
public class TaoWelfareFragment extends BaseFragment {
    @BindView(R.id.ll_login_tip)
    ViewGroup mLoginTipLayout;

    @BindView(R.id.tab_welfare)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.iv_help)
    ImageView mHelpImageView; //帮助

    @BindView(R.id.vp_welfare)
    ViewPager mViewPager;

    private String[] mTabTitles;

    private List<Fragment> mFragments = new ArrayList<>();

    private View mRootView;

    public static BaseFragment getInstance() {
        return new TaoWelfareFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view, so the child fragments are added to mFragments only
        // once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.main_fragment_cart_tabs, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
            initViewPager();
        }
        return mRootView;
    }

    private void initViewPager() {
        // The indexes 1 and 2 drive each child's query type, notice type and analytics label. The
        // titles from R.array.tab_tao_welfare are matched to the pages by position.
        mFragments.add(TabTabWelfareFragment.getInstance(1));
        mFragments.add(TabTabWelfareFragment.getInstance(2));
        mTabTitles = getResources().getStringArray(R.array.tab_tao_welfare);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), mFragments, mTabTitles);
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    private void initView() {
        initBaseTitle(mRootView, R.drawable.bar_ic_back_white, getString(R.string.text_tab_home_welfare),
                getString(R.string.text_tab_home_welfare_history));
        initBaseTitleBackground(R.color.black_primary);
        setStandToolbarTextColor(R.color.white_primary);
        title_right.setTextColor(ContextCompat.getColor(mContext, R.color.white_primary));

        mHelpImageView.setVisibility(View.VISIBLE); //帮助
        // The login tip starts hidden. Only its close and settings buttons are handled in onClick.
        mLoginTipLayout.setVisibility(View.GONE);
        showTip();
    }

    private void showTip() {
        // The popup is shown automatically only while the stored flag is false. showPopup sets it
        // to true, so this happens once.
        if (!SharedPreferencesManager.getTaoTip(mContext)) {
            showPopup();
        }
    }

    @OnClick({R.id.btn_login_tip_close, R.id.iv_help, R.id.title_right, R.id.btn_login_tip_setting})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_tip_close:
                mLoginTipLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_login_tip_setting:
                pushFragment(SetFragment.getInstance());
                break;
            case R.id.iv_help:
                showPopup();
                break;
            case R.id.title_right:
                // The history action needs a non-empty token. Without one, the login page opens
                // instead of the order detail list.
                if (!TextUtils.isEmpty(UserRepository.getToken(mContext))) {
                    pushFragment(MyOrderDetailFragment.getInstance(2));
                } else {
                    actionLoginPage(1);
                }
                break;
        }
    }

    /**
     * The popup is 90% of the display width with the background dimmed to 0.6 and is centred over
     * the root view. Opening it by the help icon also sets the stored flag.
     */
    private void showPopup() {
        EasyPopup
                .create(mContext)
                .setContentView(R.layout.widget_poup_textarea)
                .setAnimationStyle(R.style.pop_center_anim)
                .setWidth((int) (DensityUtil.getDisplayWidth(mContext) * 0.9))
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .apply()
                .showAtLocation(mRootView, Gravity.CENTER, 0, 0);
        SharedPreferencesManager.putTaoTip(mContext, true);
    }

    @Override
    protected void onNavigationIconClicked() {
        // Back navigation pops the top fragment.
        popupTopFragment();
    }

}
