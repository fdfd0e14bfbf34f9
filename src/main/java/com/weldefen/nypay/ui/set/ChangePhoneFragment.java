/*
 * Second step of changing the bound phone number. It takes the token produced by the password
 * check, plus the ID card number, the new mobile and an SMS code. It submits them through
 * UserPresenter after a confirmation popup. The SMS button is enabled only while a mobile is
 * entered, and checkChangeMobile validates the fields both before sending the code and before
 * submitting. Replies are routed by action number in responseSuccess, and errors hide the loading
 * state and show a toast.
 */
package com.weldefen.nypay.ui.set;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.ui.SmsButton;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;
import com.lai.library.ButtonStyle;

public class ChangePhoneFragment extends BaseFragment implements UserContract.View {
    private View mRootView;
    @BindView(R.id.et_cert)
    EditText et_cert;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_mobile_code)
    EditText et_mobile_code;
    @BindView(R.id.btn_sms)
    SmsButton btn_sms;
    @BindView(R.id.change_phone_sure)
    ButtonStyle change_phone_sure;

    private UserPresenter presenter;
    private String mobile;
    /**
     * Read from the "first_token" argument and sent unchanged with the change request.
     */
    private String first_token;

    public static ChangePhoneFragment getInstance(String first_token) {
        ChangePhoneFragment changePhoneFragment = new ChangePhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("first_token",first_token);
        changePhoneFragment.setArguments(bundle);
        return changePhoneFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.set_fg_change_phone, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_title_phone_update);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        String color_font = Constant.mThemeFontColor;
        String color_bg = Constant.mThemeBgColor;
        if(!TextUtils.isEmpty(color_bg)){
            change_phone_sure.setNormalColor("#"+color_bg);
            change_phone_sure.setPressedColor("#"+color_bg);
        }
        if(!TextUtils.isEmpty(color_font)){
            int textColor = Color.parseColor("#" + color_font);
            change_phone_sure.setTextColor(textColor);
        }

        presenter = DaggerUserComponent.builder().applicationComponent(getAppComponent()).userPresenterModule(new UserPresenterModule(this)).build().getUserPresenter();
        // Throws if the fragment was created without arguments, so it must be built through
        // getInstance.
        first_token = getArguments().getString("first_token");
        // The callback passed to ShowBtnTextWatcher re-reads the mobile field. When it is
        // non-empty, the SMS button is enabled with that number, the "06" value and
        // checkChangeMobile as a check. When it is empty, the button is disabled.
        ShowBtnTextWatcher.getInstance().initInputEvent(change_phone_sure, new EditText[]{et_cert, et_mobile,et_mobile_code}, v -> {
            mobile = et_mobile.getText().toString().trim();
            if (!TextUtils.isEmpty(mobile)) {
                btn_sms.setButtonEnable(true, mobile, "06", () -> checkChangeMobile());
            } else btn_sms.setButtonEnable(false, null, "06");
        });
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @OnClick({R.id.change_phone_sure})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_phone_sure:
                changeMobile();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: ID card format, mobile
     * format, then the mobile must differ from the one stored in UserRepository. It returns true
     * only when all three pass.
     */
    private boolean checkChangeMobile() {
        String cert = et_cert.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
//身份证
        if (!RegexUtil.checkIdCard(cert)) {
            ToastUtil.toastShort(getActivity(), getString(R.string.set_idcard_failed));
            return false;
        }
//手机号
        else if (!RegexUtil.checkMobile(mobile)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_mobile_regex);
            return false;
        } else if (TextUtils.equals(UserRepository.getMobile(getActivity()),mobile)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_mobile_current);
            return false;
        }
        return true;
    }

    private void changeMobile() {
        String cert = et_cert.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String sms = et_mobile_code.getText().toString().trim();
        // After the shared checks, the SMS code must have at least 6 characters after trimming, so
        // "12345" is rejected and no popup appears.
        if(!checkChangeMobile()) return;
//验证码
        if (sms.length() < 6) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_sms);
            return;
        }

        // Nothing is sent until the popup is confirmed. The ID card is upper-cased first, so a
        // trailing "x" is sent as "X".
        PopupWindowUtils.show(getActivity(), getString(R.string.pop_sure_change_phone), getString(R.string.sure_confirm),()->{
            PopupWindowUtils.dismiss();
            displayLoading(true);
            presenter.changeMobile(first_token,cert.toUpperCase(),mobile,sms);
        });
    }

    @Override
    public void responseSuccess(int action, Object o) {
        // Action 5 hides loading and shows the success page. Action 16 triggers queryCustomerInfo
        // without touching loading. Any other action is ignored.
        switch (action) {
            case 5:
                displayLoading(false);
                pushFragment(ChangePhoneSuccessFragment.getInstance());
                break;
            case 16:
                presenter.queryCustomerInfo();
                break;
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        // Shows mRawErrorCause directly, with no empty check.
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public boolean isInactive() {
        return false;
    }
}
