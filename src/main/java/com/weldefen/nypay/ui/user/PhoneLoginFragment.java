/*
 * Drives a log-in screen that signs in with a mobile number and an SMS code. onCreate builds the
 * UserPresenter and reads the from-type argument, and onCreateView inflates the layout once and
 * wires the input listeners in initEvent. Typing enables or disables the SmsButton, and the
 * image-code row is shown only when a response says one is needed. login() checks the inputs and
 * calls loginPhone. Each later step arrives in responseSuccess, keyed by request type: a
 * successful type 2 queries customer and bank data, type 5 asks for merchant relations, and type
 * 118 or 117 ends in loginResult(true).
 */
package com.weldefen.nypay.ui.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.DeviceUtil;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.util.DESUtil;
import com.weldefen.model.vo.Customer;
import com.weldefen.model.vo.MerInfoBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.ui.SmsButton;
import com.weldefen.nypay.utils.ImageLoadUtil;
import com.weldefen.nypay.utils.IsChecked;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;

import java.util.List;

public class PhoneLoginFragment extends BaseLoginFragment implements UserContract.View {

    /**
     * Read from the arguments in onCreate and passed on unchanged to RegisterFragment.
     */
    private int mFromType;

    private UserPresenter mUserPresenter;

    @BindView(R.id.rl_img_code)
    RelativeLayout mImgCodeLayout;
    @BindView(R.id.et_img_code)
    EditText mImgCodeEdit;
    @BindView(R.id.iv_img_code)
    ImageView mImgCodeImage;
    @BindView(R.id.btn_sms)
    SmsButton mSmsButton;
    @BindView(R.id.et_mobile)
    EditText mMobileEdit;
    @BindView(R.id.et_sms_code)
    EditText mSmsCodeEdit;
    @BindView(R.id.login)
    Button mLoginButton;
    @BindView(R.id.ischeck_promise)
    CheckBox ischeckPromise;/*checkbox*/
    @BindView(R.id.userProtocol)
    TextView userProtocol;
    @BindView(R.id.check_box)
    LinearLayout checkBox;
    private View mRootView;
    /**
     * Holds the trimmed number last read from the mobile field by the input callback or by
     * setSmsButtonEnable(boolean); login() requires the typed number to match it.
     */
    private String mobile;

    /**
     * 是否需要图形验证码
     */
    private boolean isNeedImgCode;

    /**
     * Stores fromType under "extra_from_type", the same key onCreate reads; because it is kept in
     * the fragment arguments, the value is restored when Android recreates the fragment.
     */
    public static PhoneLoginFragment getInstance(int fromType) {

        PhoneLoginFragment fragment = new PhoneLoginFragment();
        Bundle args = new Bundle();
        args.putInt("extra_from_type", fromType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserPresenter = DaggerUserComponent.builder()
            .applicationComponent(getAppComponent())
            .userPresenterModule(new UserPresenterModule(this))
            .build()
            .getUserPresenter();

        mFromType = getArguments().getInt("extra_from_type");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's pending subscriptions so no response reaches a destroyed fragment.
        mUserPresenter.onUnSubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.user_fragment_phone_login, container, false);
            ButterKnife.bind(this, mRootView);
            initEvent();
            // Hands the protocol text and its check box to IsChecked.chcked once, right after
            // binding, so it runs only the first time the view is inflated.
            IsChecked.chcked(userProtocol,ischeckPromise,mContext);
        } else if (mRootView.getParent() != null) {
            // back from a pushed screen: the log-in screen's pager still holds the kept view
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    private void initEvent() {
        mMobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String mobile = editable.toString();
                // A number that fails RegexUtil.checkMobile hides and clears the image-code row
                // and disables the SMS button; only a valid number goes on to loadImgCode.
                if(!RegexUtil.checkMobile(mobile)) {
                   displayImgCodeLayout(false);
                    return;
                }
                loadImgCode();
            }
        });

        // The callback runs as any of the three fields changes. A non-empty mobile re-evaluates
        // the SMS button; an empty one disables it and passes a null number.
        ShowBtnTextWatcher.getInstance().initInputEvent(mLoginButton, new EditText[]{mMobileEdit, mSmsCodeEdit, mImgCodeEdit},view -> {
            mobile = mMobileEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(mobile)) {
                setSmsButtonEnable();
            }else {
                mSmsButton.setButtonEnable(false,null, "02");
            }
        });
        if (!TextUtils.isEmpty(mobile)) {
            mMobileEdit.setText(DESUtil.decrypt(mobile,DESUtil.PASSWORD));
        }

        // When the SmsButton reports a failed send, both code fields are cleared and loadImgCode
        // is called again, so the user starts over with a fresh image code.
        mSmsButton.setSmsCodeListener(isSuccess -> {
            if (!isSuccess) {
                mImgCodeEdit.setText("");
                mSmsCodeEdit.setText("");
                loadImgCode();
            }
        });
    }

    /**
     * Both bound clicks are routed through this method; only login and registration are handled.
     */
    @OnClick({R.id.login, R.id.btn_registered})
    void loginClick(View view) {

        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.btn_registered:
                pushFragment(RegisterFragment.getInstance(mFromType));
                break;
            default:
                break;
        }
    }

    /**
     * With isNeedImgCode set, the button is enabled only after an image code has been typed, and
     * that code is handed to the button. For example, if the image field holds "" the button stays
     * disabled; with no image code needed, the button is always enabled.
     */
    private void setSmsButtonEnable() {
        if (isNeedImgCode) {
            mSmsButton.setNeedImageCode(true);
            final String code = mImgCodeEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                mSmsButton.setImgCode(code);
                setSmsButtonEnable(true);
            }else {
                setSmsButtonEnable(false);
            }
        }else {
            mSmsButton.setNeedImageCode(false);
            setSmsButtonEnable(true);
        }
    }

    /**
     * Hiding the row also clears its field and disables the SMS button, so a stale image code is
     * never sent.
     */
    private void displayImgCodeLayout(boolean isShow) {
        mImgCodeLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
        if(!isShow) {
            mImgCodeEdit.setText("");
            setSmsButtonEnable(false);
        }
    }

    private void loadImgCode() {
    }

    /**
     * Re-reads and trims the mobile field every time, so the SmsButton always gets the number
     * currently shown.
     */
    private void setSmsButtonEnable(boolean enable) {
        mobile = mMobileEdit.getEditableText().toString().trim();
        mSmsButton.setButtonEnable(enable, mobile, "02");
    }

    /**
     * Checks run in a fixed order, and the first failure stops with a toast: protocol box, number
     * format, a match with the captured number, then code length. For example, "12345" has length
     * 5, so it is rejected before any request is made.
     */
    private void login() {
        // With the protocol unchecked, the check-box layout is passed to
        // IsChecked.propertyValuesHolderDown and no request is sent.
        if (!ischeckPromise.isChecked()) {
            IsChecked.propertyValuesHolderDown(checkBox);
            return;
        }
        String mobile = mMobileEdit.getEditableText().toString().trim();
        String code = mSmsCodeEdit.getEditableText().toString().trim();
        if (!RegexUtil.checkMobile(mobile)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_mobile_regex);
            return;
        }
        if (!this.mobile.equals(mobile)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_mobile_sms);
            return;
        }
        if (code.length() < 6) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_sms);
            return;
        }
        // The loading indicator stays up until showError, a failed type 2, a type 56 or a type 117
        // response hides it.
        displayLoading(true);
        mUserPresenter.loginPhone(mobile,code, DeviceUtil.getAndroidId(getActivity()));
    }

    @Override
    public void showError(com.weldefen.model.api.Error e) {
        displayLoading(false);
        ToastUtil.toastShort(getActivity(), e.mRawErrorCause);
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void responseSuccess(int requestType, Object object) {
        // A type 2 payload is an ApiResponse. On success, customer info and bank message are
        // queried next; on failure, loading is hidden and the server message is shown.
        if (requestType == 2) {
            ApiResponse apiResponse = (ApiResponse)object;
            if (apiResponse.isSuccess()){
                mUserPresenter.queryCustomerInfo();
                mUserPresenter.queryBankMessage();
            }else{
                displayLoading(false);
                ToastUtil.toastShort(mContext, apiResponse.getMsg());
            }

        } else if (requestType == 5) {
            mUserPresenter.findCustomerMerRela();

        } else if (requestType == 56) {
            ApiResponse response = (ApiResponse) object;
            displayLoading(false);
            if (response.isSuccess()) {
                String sign = (String) response.getT();
                if (!TextUtils.equals(sign,"nocheck")){
                    ImageLoadUtil.loadLowerImage(mImgCodeImage, sign);
                    displayImgCodeLayout(true);
                    isNeedImgCode = true;
                }else {
                    isNeedImgCode = false;

                }
            }
        }else if (requestType == 118) {
            // A type 118 list with several merchants opens a chooser whose pick goes to
            // saveTemplate, while exactly one is saved directly. An empty list sets the four
            // refresh flags and finishes the log-in. A null payload does nothing.
            if (null != object) {
                List<MerInfoBean> merInfoBeans = (List<MerInfoBean>) object;
                if (merInfoBeans.size() > 1) {
                    showMerSelectDialog(merInfoBeans, merInfoBean -> saveTemplate(merInfoBean));
                } else if (merInfoBeans.size() == 1) {
                    saveTemplate(merInfoBeans.get(0));
                } else {
                    Constant.REFRESH_HOME = true;
                    Constant.REFRESH_MINE = true;
                    Constant.REFRESH_MAIN_TAB = true;
                    Constant.REFRESH_TRANS_NAV = true;
                    loginResult(true);
                    agreementDialog();
                }
            }
        } else if (requestType == 117){
            // Completes the log-in: it raises the refresh flags in Constant, hides loading,
            // reports success and shows the agreement dialog.
            Constant.REFRESH_HOME = true;
            Constant.REFRESH_MINE = true;
            Constant.REFRESH_MAIN_TAB = true;
            Constant.REFRESH_TRANS_NAV = true;
            displayLoading(false);
            loginResult(true);
            agreementDialog();
        }
    }

    @Override
    protected void saveTemplateNext(Customer customer) {
        mUserPresenter.saveCustomerInfo(customer);
        mUserPresenter.queryTemplate(Constant.mTemplateId);
    }
}
