/*
 * Shows the signed-in user's mobile number and opens the change-number flow. It has no presenter:
 * the number comes from UserRepository and is formatted by RegexUtil.phoneNoHide, and the button
 * only pushes ChangePhoneCheckFragment.
 */
package com.weldefen.nypay.ui.set;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.RegexUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.framework.BaseFragment;
import com.lai.library.ButtonStyle;

/**
 * 设置-修改手机号
 */
public class MePhoneFragment extends BaseFragment {
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.btn_change_phone)
    ButtonStyle btn_change_phone;

    /**
     * Cached so the same view is returned when coming back from the change-number screens.
     */
    private View mRootView;

    public static MePhoneFragment getInstance() {
        return new MePhoneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.set_fg_me_phone, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_title_me_phone);
        }
        return mRootView;
    }

    /**
     * initView runs on every resume, not once at creation, so a number changed in the pushed flow
     * shows when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    private void initView() {
        String fontColor = Constant.mThemeFontColor;
        String bgColor = Constant.mThemeBgColor;
        // Empty theme values keep the layout's own button colors; non-empty ones are hex without
        // the leading '#'.
        if (!TextUtils.isEmpty(bgColor)) {
            btn_change_phone.setNormalColor("#" + bgColor);
            btn_change_phone.setPressedColor("#" + bgColor);
        }
        if (!TextUtils.isEmpty(fontColor)) {
            int mThemeColor = Color.parseColor("#" + fontColor);
            btn_change_phone.setTextColor(mThemeColor);
        }
        tv_mobile.setText(RegexUtil.phoneNoHide(UserRepository.getMobile(getActivity())));
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @OnClick(R.id.btn_change_phone)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_phone:
                // Starts the change flow; this screen stays on the stack beneath it and refreshes
                // on resume.
                pushFragment(ChangePhoneCheckFragment.getInstance());
                break;
        }
    }
}
