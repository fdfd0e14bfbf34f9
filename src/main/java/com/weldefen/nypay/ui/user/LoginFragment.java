/*
 * Login screen with two tabs, phone code and password, paged by a `ViewPager` and linked to a
 * `SlidingTabLayout`. The source type comes from the arguments; it sets the toolbar's back icon
 * and is passed to both child login fragments. Because `onCreateView` builds the view only once,
 * the title and the tab pages are also set up once per instance.
 */
package com.weldefen.nypay.ui.user;

import android.content.Context;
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

import com.weldefen.commons.util.DensityUtil;
import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.widget.tab.SlidingTabLayout;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends BaseFragment {

    private int mFromType;
    private String mError;
    private View rootView;
    private Disposable mPrivacySubscribe;

    @BindView(R.id.tabLayoutLogin)
    SlidingTabLayout tabLayoutLogin;
    @BindView(R.id.viewPageLogin)
    ViewPager viewPageLogin;

    /**
     * 来源界面
     */
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType {
        int type() default -1;

        /**
         * 首页进入登录界面
         */
        int FROM_HOME_FG = 1;

        /**
         * 设置界面进入登录界面
         */
        int FROM_SET_FG = 2;

        /**
         * 手势输入错误太多次，进入登录界面
         */
        int FROM_GESTURE_LOGIN = 3;

        /**
         * 底部导航栏需要登录的界面，点击进入时检查是否登录提示跳转到登录界面
         */
        int FROM_HOME_TAB_NEED_LOGIN = 4;
    }

    public static LoginFragment getInstance(int fromType) {
        LoginFragment mLoginFragment = new LoginFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("extra_from_type", fromType);
        mLoginFragment.setArguments(mBundle);
        return mLoginFragment;
    }

    /**
     * Also stores an error string under "extra_http_code", which `onAttach` copies into `mError`.
     */
    public static LoginFragment getInstance(int fromType, String mError) {
        LoginFragment mLoginFragment = new LoginFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("extra_from_type", fromType);
        mBundle.putString("extra_http_code", mError);
        mLoginFragment.setArguments(mBundle);
        return mLoginFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mError = getArguments().getString("extra_http_code");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fg_login, null);
            ButterKnife.bind(this, rootView);
            initTitle();
            initEvent();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the privacy subscription through `RxBus`, but only while it exists and is still
        // active.
        if (mPrivacySubscribe != null && !mPrivacySubscribe.isDisposed()) {
            RxBus.getInstance().destroy(mPrivacySubscribe);
        }
    }

    private void initTitle() {
        initWhiteStatus(null);
        // Must run before `initEvent`, which passes this value into both child fragments.
        mFromType = getArguments().getInt("extra_from_type");
        // Types 1, 3 and 4 get a back icon with 8 dp padding on each side, and type 2 gets no
        // icon; other values, such as the -1 default, skip `initBaseTitle` entirely.
        switch (mFromType) {
            case FromType.FROM_HOME_FG:
            case FromType.FROM_GESTURE_LOGIN:
            case FromType.FROM_HOME_TAB_NEED_LOGIN:
                initBaseTitle(rootView, R.drawable.bar_ic_back, getString(R.string.text_login));
                int value = DensityUtil.dip2px(getActivity(), 8);
                title_back.setPadding(value, value, value, value);
                break;
            case FromType.FROM_SET_FG:
                initBaseTitle(rootView, -1, getString(R.string.text_login));
                break;
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        super.onNavigationIconClicked();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initEvent() {
        // The order of `fragments` must match `titles`; index 0 is the phone-code tab, which
        // `setCurrentItem(0)` selects.
        fragments.add(PhoneLoginFragment.getInstance(mFromType));
        fragments.add(PwdLoginFragment.getInstance(mFromType));
        titles.add(getString(R.string.text_login_phone_code));
        titles.add(getString(R.string.text_login_pwd));
        LoginPagerAdapter loginPagerAdapter = new LoginPagerAdapter(getChildFragmentManager());
        viewPageLogin.setAdapter(loginPagerAdapter);
        tabLayoutLogin.setViewPager(viewPageLogin);
        viewPageLogin.setCurrentItem(0);
    }

    /**
     * Filled only by `initEvent`; the pager adapter reads pages and titles from these lists by
     * position.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    /**
     * Returns the stored fragment instances instead of creating new ones per position.
     */
    private class LoginPagerAdapter extends FragmentStatePagerAdapter {

        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
