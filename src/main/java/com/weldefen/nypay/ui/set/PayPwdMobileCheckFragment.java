/*
 * Verifies the user before a payment password is reset. It shows the stored mobile masked and
 * read-only, asks for an SMS code and, for users with a certificate number on record, an ID card
 * number. nextClick checks these locally and calls PwdUpPresenter.resetTradePwdCheck. The
 * presenter answers through responseSuccess or showError, and a successful reply's token is passed
 * with the original from-type to PayPwdSetFragment. The presenter is built in onCreate and
 * detached in onDestroy, so requests are made only between those two calls.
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
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.PwdUpContract;
import com.weldefen.nypay.di.component.DaggerPwdUpComponent;
import com.weldefen.nypay.di.module.PwdUpPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.PwdUpPresenter;
import com.weldefen.nypay.ui.SmsButton;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;
import com.lai.library.ButtonStyle;

import java.util.Map;

/**
 * 支付密码忘记及重置
 */
public class PayPwdMobileCheckFragment extends BaseFragment implements PwdUpContract.View {
    @BindView(R.id.et_card) EditText mCardEditView;
    @BindView(R.id.et_mobile) EditText mMobileEditView;
    @BindView(R.id.et_mobile_code) EditText mMobileCodeEditView;
    @BindView(R.id.btn_sms) SmsButton btn_sms;
    @BindView(R.id.btn_next) ButtonStyle mNextButton;

    private View mRootView;
    /**
     * From-type read from the arguments and forwarded unchanged to PayPwdSetFragment; it stays 0
     * when there are no arguments.
     */
    private int mPageFrom;

    /**
     * Unmasked mobile, read once in initView. The edit field only shows the masked form, so
     * nextClick and the SMS button use this value.
     */
    private String mobile;

    private PwdUpPresenter presenter;

    /**
     * The from-type is stored under extra_from_type, which onCreate reads back.
     */
    public static PayPwdMobileCheckFragment getInstance(int fromType) {
        PayPwdMobileCheckFragment fragment = new PayPwdMobileCheckFragment();

        Bundle bundle = new Bundle();

        bundle.putInt("extra_from_type", fromType);


        fragment.setArguments(bundle);
        return fragment;
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view through PwdUpPresenterModule. Its replies
        // arrive in responseSuccess and showError.
        presenter =DaggerPwdUpComponent.builder()
            .applicationComponent(getAppComponent())
            .pwdUpPresenterModule(new PwdUpPresenterModule(this))
            .build()
            .getPwdUpPresenter();
        if (getArguments()!=null){
            mPageFrom = getArguments().getInt("extra_from_type");
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(null == mRootView) {
            mRootView = inflater.inflate(R.layout.user_fragment_mobile_check, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_title_pay_pwd);

            initView();
        }

        return mRootView;
    }

    private void initView() {
        // Theme colours are hex strings without a leading hash, and an empty value keeps the
        // button's own colours. For example, keyBg "FF8800" becomes "#FF8800" for both the normal
        // and pressed states.
        String keyFont = Constant.mThemeFontColor;
        String keyBg = Constant.mThemeBgColor;
        if (!TextUtils.isEmpty(keyBg)) {
            mNextButton.setNormalColor("#"+keyBg);
            mNextButton.setPressedColor("#"+keyBg);
        }
        if (!TextUtils.isEmpty(keyFont)) {
            // Color.parseColor throws IllegalArgumentException if keyFont is not a valid colour
            // once the hash is prefixed.
            int newTextColor = Color.parseColor("#"+keyFont);
            mNextButton.setTextColor(newTextColor);
        }
        // Whether the card field shows is decided once here. nextClick later reads this visibility
        // back instead of asking the repository again.
        boolean isCertified = UserRepository.hasCertNo(getActivity());
        mCardEditView.setVisibility(isCertified?View.VISIBLE:View.GONE);

        mobile = UserRepository.getMobile(mContext);
        // The field holds only the masked number and is disabled, so the user cannot change the
        // mobile that is given to the SMS button.
        mMobileEditView.setText(RegexUtil.phoneNoHide(mobile));
        mMobileEditView.setEnabled(false);
        btn_sms.setButtonEnable(true,UserRepository.getMobile(mContext),"05");
        // For certified users the next button is driven by the card and code fields; otherwise by
        // the code field alone. The callback re-enables the SMS button with the stored mobile, or
        // disables it when no mobile is stored.
        ShowBtnTextWatcher.getInstance().initInputEvent(mNextButton, isCertified ? new EditText[]{mCardEditView, mMobileCodeEditView} : new EditText[]{mMobileCodeEditView},(v)->{
            if(!TextUtils.isEmpty(mobile)){
                btn_sms.setButtonEnable(true,mobile,"05");
            }else{
                btn_sms.setButtonEnable(false,null,"05");
            }
        });
        
    }

    @OnClick({R.id.btn_next, R.id.btn_sms})
    void mobileCheckClick(View view) {
        // Only btn_next has a case here, so a btn_sms click that reaches this method does nothing
        // in this class.
        switch (view.getId()) {
            // 下一步
            case R.id.btn_next:
                nextClick();
                break;
        }
    }

    private void nextClick() {
        // Relies on the visibility set in initView, so the card check applies only to certified
        // users.
        boolean isCertified = mCardEditView.getVisibility()==View.VISIBLE;
        String cardNo =  mCardEditView.getEditableText().toString();
        // For users without a certificate, the field is hidden and cardNo is whatever it holds,
        // which is sent upper-cased along with the code.
        if (isCertified && !RegexUtil.checkIdCard(cardNo)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.error_input_card);
            return;
        }
        if (TextUtils.isEmpty(mobile) && !RegexUtil.checkMobile(mobile)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.error_input_mobile);
            return;
        }
        String code = mMobileCodeEditView.getEditableText().toString();
        // The code must be exactly six digits. For example, "123456" passes, while "12345" or
        // "12a456" show the SMS-code error and stop.
        if (TextUtils.isEmpty(code) || !TextUtils.isDigitsOnly(code) || code.length() != 6) {
            ToastUtil.toastShort(getBaseActivity(), R.string.error_input_sms_code);
            return;
        }
        displayLoading(true);
        // The loading indicator shown just before this call is cleared in showError or
        // responseSuccess. Upper-casing turns a lowercase letter in the card number, such as a
        // trailing x, into X before it is sent.
        presenter.resetTradePwdCheck(code, cardNo.toUpperCase());
    }



    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }


    @Override
    public void showError(com.weldefen.model.api.Error mHttpError) {
        // Clears the loading indicator shown by nextClick and displays the raw error cause.
        displayLoading(false);
        ToastUtil.toastShort(getActivity(),mHttpError.mRawErrorCause);
    }

    @Override
    public void responseSuccess(boolean isCache, int requestId, Object result) {
        // Only request id 24 is handled, with its result cast to a string-map response. Any other
        // id leaves the loading indicator showing.
        switch (requestId){
            case 24:
                displayLoading(false);
                ApiResponse<Map<String,String>> check = (ApiResponse<Map<String, String>>) result;
                if (check.isSuccess()){
                    // A success with no payload neither navigates nor shows a message, so the user
                    // stays on this screen.
                    if (check.getT()!=null){
                        Map<String,String> map =check.getT();
                        // The value under "token" becomes PayPwdSetFragment's firstToken, which is
                        // later sent with the new password.
                        String certTransNo = map.get("token");
                        pushFragment(PayPwdSetFragment.getInstance(mPageFrom, certTransNo));
                    }

                }else{
                    ToastUtil.toastShort(getActivity(),check.getMsg());
                }
                break;

        }
    }

    @Override
    public boolean isInactive() {
        return false;
    }
}
