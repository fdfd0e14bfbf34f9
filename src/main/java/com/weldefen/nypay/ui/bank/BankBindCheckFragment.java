/*
 * Asks for the payment password before the add-card flow. When PayPsdInputView reports a finished
 * entry, the fragment shows loading, clears the field and sends the EncodeUtil.mmd5 result of the
 * digits to the PwdUpPresenter built in onCreate. The answer comes back through responseSuccess or
 * showError, and both hide the loading display. Only a successful answer under request code 26
 * pushes BankAddBindFragment. The find-password link pushes the mobile check screen instead.
 */
package com.weldefen.nypay.ui.bank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.AppUtil;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;
import com.weldefen.nypay.contract.PwdUpContract;
import com.weldefen.nypay.di.component.DaggerPwdUpComponent;
import com.weldefen.nypay.di.module.PwdUpPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.PwdUpPresenter;
import com.weldefen.nypay.ui.set.PayPwdMobileCheckFragment;
import com.weldefen.nypay.ui.set.PayPwdSetFragment;
import com.weldefen.nypay.widget.PayPsdInputView;

import timber.log.Timber;

/**
 * 安全校验，需要输入支付密码，通过后进入绑定银行卡
 */
public class BankBindCheckFragment extends BaseFragment implements PwdUpContract.View{

    @BindView(R.id.cv_pay_input)
    PayPsdInputView mPayInputView;

    @BindView(R.id.find_pay_pwd)
    View find_pay_pwd;

    /**
     * Inflated once and then reused. Coming back after a pushed fragment returns the same view
     * with its bindings intact, and ButterKnife is not bound a second time.
     */
    private View mRootView;

    private PwdUpPresenter mPwdPresenter;


    /**
     * The arguments bundle stays empty; nothing in this fragment reads it.
     */
    public static BankBindCheckFragment getInstance(){
        BankBindCheckFragment fragment = new BankBindCheckFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists, so the presenter holds this fragment as its view from the
        // start. The application context must be an NYApplication or the cast throws
        // ClassCastException.
        mPwdPresenter = DaggerPwdUpComponent
                .builder()
                .applicationComponent(((NYApplication) getActivity().getApplicationContext()).getApplicationComponent())
                .pwdUpPresenterModule(new PwdUpPresenterModule(this))
                .build()
                .getPwdUpPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mRootView == null){
            mRootView = inflater.inflate(R.layout.fg_bank_bind_check , container , false);
            ButterKnife.bind(this , mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.bind_bank_title);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        mPayInputView.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {
                Timber.e("onDifference");
                // A mismatch only clears the dots for another try; no request is sent.
                mPayInputView.cleanPsd();
            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String yzPsd) {
                Timber.e("inputFinished");
                displayLoading(true);
                // The field is cleared before the request is sent, so a rejected password already
                // leaves it empty for a retry. Only the EncodeUtil.mmd5 result of the digits
                // leaves this method.
                mPayInputView.cleanPsd();
                mPwdPresenter.checkTradePwd(EncodeUtil.mmd5(yzPsd));
            }

        });

        find_pay_pwd.setOnClickListener((view)->{
            // Opens the mobile check screen with PAY_PWD_FORGET as its source type.
            pushFragment(PayPwdMobileCheckFragment.getInstance(PayPwdSetFragment.PayFromType.PAY_PWD_FORGET));
        });
        showSoftInput(mPayInputView);
    }

    @Override
    public void responseSuccess(boolean isMockData, int requestCode, Object responseData) {
        displayLoading(false);
        // 26: trade password check
        if (requestCode == 26) {
            ApiResponse response = (ApiResponse) responseData;
            if (response.isSuccess()) {
                // The keyboard is hidden before the push so it does not stay over the next screen.
                AppUtil.hideSoftInput(getBaseActivity());
                pushFragment(BankAddBindFragment.getInstance());
            }else{
                // A failed check only shows the server message; the input was already cleared in
                // inputFinished.
                ToastUtil.toastShort(getActivity(),response.getMsg());
            }
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        ToastUtil.toastShort(getActivity() , error.mRawErrorCause);
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public boolean isInactive() {
        // Always reports itself as active.
        return false;
    }
}
