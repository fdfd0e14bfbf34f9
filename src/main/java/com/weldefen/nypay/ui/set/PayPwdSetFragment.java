/*
 * Collects a payment password through PayPsdInputView and submits it through PwdUpPresenter, in
 * one of three modes chosen by the from-type argument. Add and forget modes ask for the password
 * twice and, when both entries match, send it with firstToken to resetTradePwd. Update mode first
 * sends the old password to modifyTradePwdCheck, whose reply supplies busiToken. It then asks for
 * the new password twice and sends it with busiToken to modifyTradePwd. The input view's callbacks
 * and responseSuccess together move mPayUpStatus and the description text through these steps.
 */
package com.weldefen.nypay.ui.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.AppUtil;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.nypay.R;
import com.weldefen.nypay.contract.PwdUpContract;
import com.weldefen.nypay.di.component.DaggerPwdUpComponent;
import com.weldefen.nypay.di.module.PwdUpPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.PwdUpPresenter;
import com.weldefen.nypay.widget.PayPsdInputView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;

import timber.log.Timber;

/**
 * PayPwdSet for Add Forget
 */
public class PayPwdSetFragment extends BaseFragment implements PwdUpContract.View {

    @BindView(R.id.tv_pay_pwd_desc)  TextView mPayDescView;
    @BindView(R.id.cv_pay_input)     PayPsdInputView mPayInputView;
    //buzToken
    private String busiToken;
    //first token
    private String firstToken;
    /**
     * Update-mode step: 1 waits for the old password, 2 for the new one, 3 for its repeat. It
     * stays 0 in add and forget modes.
     */
    private int mPayUpStatus;
    private int mPayFrom;
    private View mRootView;
    private PwdUpPresenter mPwdUpPresenter;

    /**
     * mFromType should be one of the PayFromType values. Any other value matches no branch in
     * initView or in the input callbacks, so entries are taken but nothing is sent.
     */
    public static PayPwdSetFragment getInstance(int mFromType, String firstToken) {
        PayPwdSetFragment fragment = new PayPwdSetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_from_type", mFromType);
        bundle.putString("first_token", firstToken);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter built in onCreate and hides the keyboard that initView opened.
        mPwdUpPresenter.detachView();
        //隐藏键盘
        hideSoftInput(mPayInputView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPwdUpPresenter = DaggerPwdUpComponent.builder()
            .applicationComponent(getAppComponent())
            .pwdUpPresenterModule(new PwdUpPresenterModule(this))
            .build()
            .getPwdUpPresenter();
        if (getArguments() != null) {
            this.mPayFrom = getArguments().getInt("extra_from_type");
            this.firstToken = getArguments().getString("first_token");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(null == mRootView) {
            mRootView = inflater.inflate(R.layout.pay_pwd_fragment_set, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_title_pay_pwd);
            initView();

        }

        return mRootView;
    }

    private void initView() {
        // Only update mode sets mPayUpStatus, to 1, so its first full entry is treated as the old
        // password.
        if (mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_ADD) {
            setStandaloneToolbarTitle(R.string.set_title_pay_pwd_add);
            mPayDescView.setText(R.string.pay_pwd_new_add);
        } else if (mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_UP) {
            setStandaloneToolbarTitle(R.string.set_title_pay_pwd_up);
            mPayDescView.setText(R.string.pay_pwd_old_input);
            mPayUpStatus = 1;
        } else if (mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_FORGET) {
            setStandaloneToolbarTitle(R.string.set_title_pay_pwd);
            mPayDescView.setText(R.string.pay_pwd_new_add);
        }
        // inputFinished stores an entry as the compare password, and onDifference resets it to an
        // empty string. This moves the listener between a first-entry stage and a repeat-entry
        // stage.
        mPayInputView.setComparePassword(new PayPsdInputView.onPasswordListener() {
            /**
             * 密码对比失败
             * @param oldPas
             * @param newPas
             */
            @Override
            public void onDifference(String oldPas, String newPas) {
                Timber.e("onDifference");
                // The entered digits are cleared on every mismatch, whatever the mode.
                mPayInputView.cleanPsd();
                // In add and forget modes, a mismatch restarts from the first entry: the compare
                // password is emptied and the prompt returns to the new-password text.
                if (mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_ADD||mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_FORGET) {
                    showToast(R.string.pay_pwd_different);
                    mPayInputView.setComparePassword("");
                    mPayDescView.setText(R.string.pay_pwd_new_add);

                } else if (mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_UP && mPayUpStatus == 3) {
                    showToast(R.string.pay_pwd_different);
                    mPayUpStatus = 2;
                    mPayDescView.setText(R.string.pay_pwd_new_add);
                    mPayInputView.setComparePassword("");
                }
            }

            /**
             * 密码对比成功
             * @param password
             */
            @Override
            public void onEqual(String password) {
                Timber.e("onEqual");
                // doAction chooses the request from mPayFrom, and in update mode it acts only at
                // step 3.
                doAction(password);
            }

            /**
             * 密码输入完成
             * @param password
             */
            @Override
            public void inputFinished(String password) {
                Timber.e("inputFinished");
                // The digits are cleared before any branch runs, so the next entry starts empty.
                mPayInputView.cleanPsd();
                if (mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_ADD) {

                    mPayDescView.setText(R.string.pay_pwd_new_add_t);
                    mPayInputView.setComparePassword(password);
                }
                //密码检验
                else if (mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_UP && mPayUpStatus == 1) {
                    // Step 1 does not advance mPayUpStatus itself. The move to step 2 happens in
                    // responseSuccess, and only when the reply carries a token.
                    mPwdUpPresenter.modifyTradePwdCheck(EncodeUtil.mmd5(password));
                }
                //密码忘记
                else if (mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_FORGET) {

                    mPayDescView.setText(R.string.pay_pwd_new_add_t);
                    mPayInputView.setComparePassword(password);
                }

                else if (mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_UP && mPayUpStatus == 2) {

                    // Step 2 keeps the new password as the compare value and advances to step 3
                    // for the repeat entry.
                    mPayDescView.setText(R.string.pay_pwd_new_add_t);
                    mPayUpStatus = 3;
                    mPayInputView.setComparePassword(password);
                } else if (mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_UP && mPayUpStatus == 3) {
                }
            }
        });
        //显示键盘
        showSoftInput(mPayInputView);
    }

    private void doAction(String password) {
        // The loading indicator shown here is cleared by responseSuccess or showError.
        displayLoading(true);
        // Add and forget modes send the same resetTradePwd request, with the token from the mobile
        // check and the password passed through EncodeUtil.mmd5.
        if (mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_ADD){
            //密码添加
            mPwdUpPresenter.resetTradePwd(firstToken, EncodeUtil.mmd5(password));

        }else if (mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_UP &&mPayUpStatus==3){
            //密码修改
            mPwdUpPresenter.modifyTradePwd(busiToken,EncodeUtil.mmd5(password));
        }else if(mPayFrom == PayPwdSetFragment.PayFromType.PAY_PWD_FORGET){
            //密码忘记
            mPwdUpPresenter.resetTradePwd(firstToken,EncodeUtil.mmd5(password));
        }
    }


    @Override
    protected void onNavigationIconClicked() {
        // Hides the keyboard that initView opened before leaving this screen.
        AppUtil.hideSoftInput(getBaseActivity());
        popupTopFragment();
    }

    @Override
    public void showError(com.weldefen.model.api.Error mHttpError) {
        displayLoading(false);
        ToastUtil.toastShort(getActivity(),mHttpError.mRawErrorCause);
    }

    @Override
    public void responseSuccess(boolean isCache, int requestId, Object result) {
        // Loading is cleared for every reply, including the old-password check, which was sent
        // without showing it.
        displayLoading(false);
        ApiResponse response = (ApiResponse) result;
        switch (requestId){
            // Request 25 always shows the reply message. On success it pops two fragments,
            // removing this screen and the one beneath it.
            case 25:
                ToastUtil.toastShort(getBaseActivity(), response.getMsg());
                if(response.isSuccess()){
                    AppUtil.hideSoftInput(getBaseActivity());
                    popBackCountFragment(2);
                }
                break;
            // Request 27 on success with a payload stores its token as busiToken and moves update
            // mode to step 2. Otherwise the message is shown and mPayUpStatus stays 1, so the next
            // entry is checked again as the old password.
            case 27:
                if (response.isSuccess()&&response.getT()!=null){
                    busiToken = ((Map<String,String>)response.getT()).get("token");
                    mPayDescView.setText(R.string.pay_pwd_new_add);
                    mPayUpStatus = 2;
                }else{
                    ToastUtil.toastShort(getBaseActivity(), response.getMsg());
                }
                break;
            // Request 28 always shows the reply message. On success it pops only this screen.
            case 28:
                ToastUtil.toastShort(getBaseActivity(), response.getMsg());
                if(response.isSuccess()){
                    AppUtil.hideSoftInput(getBaseActivity());
                    popupTopFragment();
                }
                break;

        }
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    //Toast验证失败
    private void showToast(int redId) {
        // Clears any loading indicator, then shows the mismatch text in the toast_single layout,
        // passing the numeric arguments to ToastUtil.toast as given.
        displayLoading(false);
        ToastUtil.toast(getBaseActivity(), getString(redId), 7, 0, LayoutInflater.from(getBaseActivity()).inflate(R.layout.toast_single, null), 0, 0);
    }

    /**
     * Source-only annotation whose int constants serve as the from-type values in arguments and
     * comparisons; type() defaults to PAY_PWD_ADD. For example, the entrance screen's update
     * option passes 1, which initView reads as update mode.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    public @interface PayFromType {
        int PAY_PWD_UP = 1;
        int PAY_PWD_FORGET = 2;
        int PAY_PWD_ADD = 3;
        int type() default PAY_PWD_ADD;
    }
}
