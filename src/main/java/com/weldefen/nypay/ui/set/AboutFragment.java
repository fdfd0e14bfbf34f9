/*
 * Shows the app's name and version and links to the about page, the privacy policy, the user
 * agreement and the feedback screen. Three of the rows each build a WebInfo with a fixed
 * ApiGenerator URL and push a WebViewFragment. The feedback row pushes IdeaFragment. The back icon
 * pops this fragment off the stack.
 */
package com.weldefen.nypay.ui.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.model.api.ApiGenerator;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.utils.DeviceUtil;

public class AboutFragment extends BaseFragment {
    private View mRootView;
    @BindView(R.id.about_tv)
    TextView aboutTv;

    public static BaseFragment getInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mRootView, so returning from a pushed page reuses it, and
        // binding, toolbar setup and text are done only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_set_about, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_title_about);
            // The result is two lines: the app_name string, then "v" directly followed by the
            // version name from DeviceUtil.
            aboutTv.setText(getString(R.string.app_name) + "\n" + "v" + DeviceUtil.appVersionName());
        }
        return mRootView;
    }

    @OnClick({R.id.ll_about_us, R.id.ll_privacy, R.id.ll_user_agreement, R.id.ll_idea})
    void onClick(View view) {
        // Each web row differs only in the ApiGenerator constant put into WebInfo.url. A click on
        // any other view id does nothing.
        switch (view.getId()) {
            case R.id.ll_about_us:
                WebInfo webinfo = new WebInfo();
                webinfo.url = ApiGenerator.H5_ABOUT;
                pushFragment(WebViewFragment.newInstance(webinfo));
                break;
            case R.id.ll_privacy:
                webinfo = new WebInfo();
                webinfo.url = ApiGenerator.H5_PRIVACY;
                pushFragment(WebViewFragment.newInstance(webinfo));
                break;
            case R.id.ll_user_agreement:
                webinfo = new WebInfo();
                webinfo.url = ApiGenerator.H5_REGISTER_PRIVACY;
                pushFragment(WebViewFragment.newInstance(webinfo));
                break;
            case R.id.ll_idea:
                pushFragment(IdeaFragment.getInstance());
                break;
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }
}
