/*
 * Lets a user reset the login password by collecting a phone number, the new password twice, an
 * SMS code and, when the server asks for one, an image code, then sending them through
 * UserPresenter. onCreate builds the presenter and reads the entry type, and onCreateView inflates
 * the layout once and wires the listeners in initEvent. Typing a valid phone number requests an
 * image code under request tag 56, and that reply sets isNeedImgCode, which later gates the SMS
 * button and checkLoginPwd. The submit button validates the input, hashes the password with
 * EncodeUtil.mmd5 and sends it. The tag 6 reply posts a LoginPwdEvent and closes the screen.
 */
package com.weldefen.nypay.ui.set;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.R;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.LoginPwdEvent;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.ui.SmsButton;
import com.weldefen.nypay.utils.ImageLoadUtil;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: (登录密码设置界面)->（登录密码重置）
 */
public class LoginPwdForgetFragment extends BaseFragment implements UserContract.View {

    /**
     * Entry type read from the arguments in onCreate and compared with the FromType constants; it
     * must be non-null before initEvent, getPhone or logPwdSet run, since each calls equals on it.
     */
    private String fromType;
    /**
     * Cached root view: onCreateView inflates and binds only while this is null, so a recreated
     * view hierarchy reuses the same views and initEvent attaches listeners once.
     */
    private View mRootView;
    private UserPresenter mPresenter;
    /**
     * Set only by the tag 56 reply, true when the server returned an image and false on "nocheck";
     * it stays false until such a reply arrives, and an unsuccessful reply leaves it unchanged.
     */
    private boolean isNeedImgCode;

    /**
     * Source-retained annotation used here only as a holder for the entry-type constants passed to
     * getInstance; its type element is never read in this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    public @interface FromType {
        String FROM_LOGIN = "1"; //登录进入
        String FROM_PAY_PWD = "2";  //从支付密码修改界面进入

        String type() default "";
    }

    @BindView(R.id.et_mobile)
    EditText mPhoneEdit;

    @BindView(R.id.et_pwd)
    EditText et_pwd;

    @BindView(R.id.et_pwd_again)
    EditText et_pwd_again;

    @BindView(R.id.cb_eye)
    CheckBox cb_eye;

    @BindView(R.id.cb_eye_again)
    CheckBox cb_eye_again;

    @BindView(R.id.et_sms_code)
    EditText mSmsCodeEdit;
    @BindView(R.id.btn_sms)
    SmsButton mSmsButton;

    @BindView(R.id.bt_login_pwd_set)
    Button bt_login_pwd_set;

    @BindView(R.id.rl_img_code)
    RelativeLayout mImgCodeLayout;

    @BindView(R.id.iv_img_code)
    ImageView mImgCodeImage;

    @BindView(R.id.et_img_code)
    EditText mImgCodeEdit;

    /**
     * Stores the entry type under "extra_from_type", the key onCreate reads back, so the type
     * travels in the arguments bundle and survives fragment recreation.
     */
    public static LoginPwdForgetFragment getInstance(String type) {
        LoginPwdForgetFragment fragment = new LoginPwdForgetFragment();
        Bundle args = new Bundle();
        args.putString("extra_from_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the presenter with this fragment as its view; onDestroy detaches it again.
        mPresenter = DaggerUserComponent.builder().applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this)).build().getUserPresenter();
        fromType = getArguments().getString("extra_from_type");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.set_fg_login_pwd_forget, container, false);
            // Binding
            ButterKnife.bind(this, mRootView);
            //设置标题栏
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_title_login_pwd_set);

            // initEvent uses the bound views, so it must run after ButterKnife.bind.
            initEvent();
        }
        return mRootView;
    }

    private void initEvent() {
        // Coming from the payment-password screen, the number comes from UserRepository, shown
        // masked and locked; getPhone and logPwdSet then use the stored value rather than the
        // field text.
        if (fromType.equals(FromType.FROM_PAY_PWD)) {
            mPhoneEdit.setText(RegexUtil.phoneNoHide(UserRepository.getMobile(mContext)));
            mPhoneEdit.setEnabled(false);
        }

        SpannableString ss = new SpannableString(getString(R.string.hint_input_pwd_reg));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(10, true);
        // Shrinks the hint to 10 dp from the eighth character to the end; the hint string must be
        // at least 7 characters long, or setSpan throws.
        ss.setSpan(ass, 7, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_pwd.setHint(ss);


        // Runs whenever one of the five fields changes: the SMS button is enabled for the current
        // phone only when that phone is non-empty and, if an image code is required, the trimmed
        // image code is non-empty; checkLoginPwd is handed over as the button's callback.
        ShowBtnTextWatcher.getInstance().initInputEvent(bt_login_pwd_set, new EditText[]{mPhoneEdit, et_pwd,
                        et_pwd_again, mSmsCodeEdit, mImgCodeEdit}, type -> {
                    String phone_no = getPhone();
                    if (!TextUtils.isEmpty(phone_no)) {
                        if (isNeedImgCode) {//需要图片验证码
                            mSmsButton.setNeedImageCode(true);
                            String code = mImgCodeEdit.getText().toString().trim();
                            if (!TextUtils.isEmpty(code)) {
                                mSmsButton.setImgCode(code);
                                mSmsButton.setButtonEnable(true, phone_no, "11", () -> checkLoginPwd());
                            } else {
                                mSmsButton.setButtonEnable(false, null, "11");
                            }
                        } else {
                            mSmsButton.setNeedImageCode(false);
                            mSmsButton.setButtonEnable(true, phone_no, "11", () -> checkLoginPwd());
                        }

                    } else {
                        mSmsButton.setButtonEnable(false, null, "11");
                    }

                }
        );
        cb_eye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        cb_eye_again.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                et_pwd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_pwd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        // When the SMS button reports that no image code is needed, both the image-code and
        // SMS-code fields are emptied.
        mSmsButton.setSmsCodeListener(needImgCode -> {
            if (!needImgCode) {
                mImgCodeEdit.setText("");
                mSmsCodeEdit.setText("");
            }
        });

        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An invalid number hides and clears the image-code row, while every edit that
                // leaves a valid number requests a fresh image code, so several edits can trigger
                // several requests.
                if (!RegexUtil.checkMobile(s.toString())) {
                    displayImgCodeLayout(false);
                } else {
                    loadImgCode();
                }
            }
        });
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @OnClick({R.id.bt_login_pwd_set})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login_pwd_set:
                logPwdSet();
                break;
        }
    }

    private void loadImgCode() {
        displayLoading(true);
        // The tag 56 reply in responseSuccess, or showError, turns the loading indicator off
        // again.
        mPresenter.getImgCode(mPhoneEdit.getEditableText().toString(), "11");
    }

    private void displayImgCodeLayout(boolean isVisible) {
        mImgCodeLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Hiding also empties the code field, so no stale image code stays behind in the hidden
        // row.
        if (!isVisible) {
            mImgCodeEdit.setText("");
        }
    }

    private void logPwdSet() {
        String phone = mPhoneEdit.getText().toString().trim();
        if (fromType.equals(FromType.FROM_PAY_PWD)) {
            phone = UserRepository.getMobile(mContext);
        }
        String pwd = et_pwd.getText().toString().trim();
        String smsCode = mSmsCodeEdit.getText().toString().trim();

        // checkLoginPwd has already shown its own error toast, so this just returns.
        if (!checkLoginPwd()) {
            return;
        }
        // Only a minimum length is checked: "12345" is rejected, while any code of 6 or more
        // characters goes through unchanged.
        if (smsCode.length() < 6) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_sms);
            return;
        }

        displayLoading(true);

        // Only the hash of the trimmed password is sent; the reply arrives as tag 6 in
        // responseSuccess or in showError, and both clear the loading indicator.
        mPresenter.loginPwdForget(phone, EncodeUtil.mmd5(pwd), smsCode);
    }

    /**
     * Returns the stored number for the payment-password entry, otherwise the trimmed field text.
     */
    private String getPhone() {
        if (fromType.equals(FromType.FROM_PAY_PWD)) {
            return UserRepository.getMobile(mContext);
        }
        return mPhoneEdit.getText().toString().trim();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast: phone format,
     * both passwords present, passwords equal, password format, then the image code if one is
     * required; true is returned only when all pass.
     */
    private boolean checkLoginPwd() {
        String phone = getPhone();
        String pwd = et_pwd.getText().toString().trim();
        String again_pwd = et_pwd_again.getText().toString().trim();

        if (!RegexUtil.checkMobile(phone)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_mobile_regex);
            return false;
        }

        if (!phone.equals(phone)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_mobile_sms);
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_input_pwd);
            return false;
        }
        if (TextUtils.isEmpty(again_pwd)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_again_input_pwd);
            return false;
        }

        if (!TextUtils.equals(pwd, again_pwd)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_pwd_again);
            return false;
        }

        if (!RegexUtil.checkLoginPwd(pwd)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_pwd_regex);
            return false;
        }
        if (isNeedImgCode) {
            // Unlike the other fields this value is not trimmed; empty input and anything shorter
            // than 4 characters, such as "abc", are rejected.
            String code = mImgCodeEdit.getEditableText().toString();
            if (TextUtils.isEmpty(code)) {//验证码
                ToastUtil.toastShort(getBaseActivity(), "请输入图片验证码");
                return false;
            } else if (code.length() < 4) {
                ToastUtil.toastShort(getBaseActivity(), "请输入正确的图片验证码");
                return false;
            }
        }
        return true;
    }

    @Override
    public void responseSuccess(int requestTag, Object response) {
        // Only tags 6 and 56 are handled; any other tag is ignored and leaves the loading
        // indicator as it is.
        switch (requestTag) {
            case 6:
                displayLoading(false);
                ToastUtil.toastShort(getActivity(), "登录密码设置成功");

                // Tells RxBus subscribers that the login password was set before the fragment is
                // popped.
                RxBus.getInstance().post(new LoginPwdEvent(true));

                popupTopFragment();
                break;
            case 56:
                ApiResponse imgResponse = (ApiResponse) response;
                displayLoading(false);
                // An unsuccessful reply only hides the loading indicator and keeps the previous
                // isNeedImgCode.
                if (imgResponse.isSuccess()) {
                    String res = (String) imgResponse.getT();
                    // The payload is either "nocheck" or an image source passed to ImageLoadUtil;
                    // in the second case the row is shown and the image code becomes required.
                    if (!TextUtils.equals(res, "nocheck")) {
                        ImageLoadUtil.loadLowerImage(mImgCodeImage, (String) imgResponse.getT());
                        displayImgCodeLayout(true);
                        isNeedImgCode = true;
                    } else {
                        isNeedImgCode = false;
                    }
                }
                break;
        }
    }


    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // Any failed request, including the image-code request, hides the loading indicator and
        // shows the raw cause as a toast.
        displayLoading(false);
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public boolean isInactive() {
        // Always reports the view as active.
        return false;
    }
}
