/*
 * First step of changing the bound phone number: the user enters their payment password in a
 * PayPsdInputView. Once input is complete it is sent through PwdUpPresenter. A successful reply
 * carries a token that is handed to ChangePhoneFragment. The presenter is built in initView
 * through Dagger and detached in onDestroy. A link leads to the forgotten-password flow instead.
 */
package com.weldefen.nypay.ui.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.AppUtil;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.nypay.MainActivity;
import com.weldefen.nypay.R;
import com.weldefen.nypay.contract.PwdUpContract;
import com.weldefen.nypay.di.component.DaggerPwdUpComponent;
import com.weldefen.nypay.di.module.PwdUpPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.PwdUpPresenter;
import com.weldefen.nypay.widget.PayPsdInputView;

import java.util.Map;

/**
 * 功能说明：修改手机号码
 */
public class ChangePhoneCheckFragment extends BaseFragment implements PwdUpContract.View {
    @BindView(R.id.cv_phone_check_pay)
    PayPsdInputView cv_phone_check_pay;
    @BindView(R.id.tv_change_phone_check)
    TextView tv_change_phone_check;

    PwdUpPresenter presenter;
    private View mRootView;
    public static ChangePhoneCheckFragment getInstance() {
        return new ChangePhoneCheckFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created only in initView, which runs inside onCreateView.
        presenter.detachView();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mRootView == null) {
            mRootView = inflater.inflate(R.layout.set_fg_change_phone_check,container,false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_title_phone_update);
            initView();
        }
        return mRootView;
    }
    private void initView() {
        presenter = DaggerPwdUpComponent.builder().applicationComponent(getAppComponent()).pwdUpPresenterModule(new PwdUpPresenterModule(this)).build().getPwdUpPresenter();
        cv_phone_check_pay.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String inputPsd) {
                // The entered digits are cleared before the request, so a failed check leaves an
                // empty box for retrying. The password goes to the server only after passing
                // through EncodeUtil.mmd5.
                cv_phone_check_pay.cleanPsd();
                displayLoading(true);
                presenter.checkChangeMobileTradePwd(EncodeUtil.mmd5(inputPsd));
            }
        });
        showSoftInput(cv_phone_check_pay);
    }
    /**
     * Pushes through MainActivity rather than pushFragment, with PayFromType.PAY_PWD_FORGET
     * selecting the forgotten-password variant.
     */
    @OnClick(R.id.tv_change_phone_check)
    void onClick(View v) {
        ((MainActivity)getActivity()).pushFragment(PayPwdMobileCheckFragment.getInstance(PayPwdSetFragment.PayFromType.PAY_PWD_FORGET));
    }
    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void responseSuccess(boolean status, int action, Object o) {
        switch (action) {
            //验证成功
            case 26:
                // Loading is hidden for every reply to action 26. On success, the payload is read
                // as a Map and its "token" value is passed on. A successful reply with a null
                // payload does nothing more. A failed reply shows the server message.
                displayLoading(false);
                ApiResponse response = (ApiResponse) o;
                if (response.isSuccess()) {
                    if (response.getT() != null) {
                        AppUtil.hideSoftInput(getBaseActivity());
                        pushFragment(ChangePhoneFragment.getInstance((String) ((Map)response.getT()).get("token")));
                    }
                }
                else ToastUtil.toastShort(getActivity(), response.getMsg());
                break;
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        if (!TextUtils.isEmpty(error.mRawErrorCause))
            ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public boolean isInactive() {
        // Always reports the view as active.
        return false;
    }
}
