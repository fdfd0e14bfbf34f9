/*
 * Lets the user set a new login password, either on first login or from settings, by typing it
 * twice and supplying an SMS code. The entry mode comes from the arguments set in getInstance and
 * is read in onCreate. initEvent uses it to decide where the phone number comes from. Submitting
 * runs checkLoginPwd, then the SMS length check, then sends the phone, the encoded password and
 * the code through UserPresenter, which answers through responseSuccess or showError. After a
 * first-login success, a countdown dialog closes the screen a few seconds later; from settings,
 * the screen shows a toast and closes at once.
 */
package com.weldefen.nypay.ui.set;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.EncodeUtil;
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
import com.weldefen.nypay.utils.ShowBtnTextWatcher;
import com.weldefen.nypay.utils.TimerUtils;
import com.lai.library.ButtonStyle;
import com.timmy.tdialog.TDialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * 登录密码设置
 */
public class LoginPwdSetFragment extends BaseFragment implements UserContract.View {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_pwd_again)
    EditText et_pwd_again;
    @BindView(R.id.cb_eye)
    CheckBox cb_eye;
    @BindView(R.id.cb_eye_again)
    CheckBox cb_eye_again;
    @BindView(R.id.et_sms_code)
    EditText et_sms_code;
    @BindView(R.id.btn_sms)
    SmsButton btn_sms;
    @BindView(R.id.bt_login_pwd_set)
    ButtonStyle bt_login_pwd_set;

    /**
     * Kept only in source, so it marks which String values are meant as entry modes but does
     * nothing at run time; its two constants are what getInstance callers pass and what initEvent
     * and responseSuccess compare against.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    public @interface FromType {
        /**
         * 首次登录修改密码
         */
        String FROM_LOGIN_FIRST = "1";
        /**
         * 设置页，登录密码设置
         */
        String FROM_SET = "2";

        String type() default "";
    }

    /**
     * Read from the "extra_from_type" argument and compared with the FromType constants in
     * initEvent and responseSuccess.
     */
    private String fromType;
    private View mRootView;
    /**
     * The number sent with the SMS request and with the password change; in settings mode it holds
     * the stored mobile, while the field shows it through RegexUtil.phoneNoHide.
     */
    private String phone;

    private UserPresenter mPresenter;

    /**
     * Both values travel in the arguments Bundle, so they survive fragment re-creation; phone is
     * read back only in first-login mode.
     */
    public static LoginPwdSetFragment getInstance(String fromType, String phone) {
        LoginPwdSetFragment fragment = new LoginPwdSetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_from_type", fromType);
        bundle.putString("extra_obj", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here, before any view exists, with this fragment as its view;
        // onDestroy detaches it.
        mPresenter = DaggerUserComponent.builder()
                .applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build().getUserPresenter();
        // getArguments() must be non-null here, so the fragment must be created through
        // getInstance.
        fromType = getArguments().getString("extra_from_type");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so returning from the back stack reuses the same widgets
        // and initEvent with its listeners runs only once per instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.set_fg_login_pwd, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_title_login_pwd_set);
            initEvent();
        }
        return mRootView;
    }

    private void initEvent() {
        String fontColor = Constant.mThemeFontColor;
        String bgColor = Constant.mThemeBgColor;
        // Theme colors are optional hex strings without the leading '#'; an empty value keeps the
        // layout's own button colors.
        if (!TextUtils.isEmpty(bgColor)) {
            bt_login_pwd_set.setNormalColor("#" + bgColor);
            bt_login_pwd_set.setPressedColor("#" + bgColor);
        }
        if (!TextUtils.isEmpty(fontColor)) {
            int mThemeColor = Color.parseColor("#" + fontColor);
            bt_login_pwd_set.setTextColor(mThemeColor);
        }
        // Settings mode reads the stored mobile and shows it through RegexUtil.phoneNoHide;
        // first-login mode shows the number it was given as is.
        if (fromType.equals(FromType.FROM_SET)) {
            phone = UserRepository.getMobile(mContext);
            et_phone.setText(RegexUtil.phoneNoHide(phone));
        } else if (fromType.equals(FromType.FROM_LOGIN_FIRST)) {
            phone = getArguments().getString("extra_obj");
            et_phone.setText(phone);
        }
        // The number is display-only in both modes.
        et_phone.setEnabled(false);
        // The SMS button receives the phone, the code "04" and a callback that runs the same
        // password checks as submit.
        btn_sms.setButtonEnable(true, phone, "04", () -> checkLoginPwd());
        String mPw = getString(R.string.hint_input_pwd_reg);
        SpannableString span = new SpannableString(mPw);
        AbsoluteSizeSpan ss = new AbsoluteSizeSpan(10, true);
        // Characters from index 7 to the end of the hint are drawn at size 10, with the true flag
        // meaning dip units.
        span.setSpan(ss, 7, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_pwd.setHint(span);
        // All four inputs, including the disabled phone field, are registered with
        // ShowBtnTextWatcher against the submit button.
        ShowBtnTextWatcher.getInstance().initInputEvent(bt_login_pwd_set,
                new EditText[]{et_phone, et_pwd, et_pwd_again, et_sms_code});
        // Checked shows the password as plain text and unchecked masks it again; each eye box
        // controls only its own field.
        cb_eye.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            if (isCheck) {
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        cb_eye_again.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            if (isCheck) {
                et_pwd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_pwd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    /**
     * Reached through the debouncing click listener attached at bind time.
     */
    @OnClick(R.id.bt_login_pwd_set)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login_pwd_set:
                logPwdSet();
                break;
        }
    }

    /**
     * Stops at the first failed check, each of which shows its own toast; the loading indicator
     * appears only once a request is really sent.
     */
    private void logPwdSet() {
        String pwd = et_pwd.getText().toString().trim();
        String pwd_again = et_pwd_again.getText().toString().trim();
        String sms = et_sms_code.getText().toString().trim();
        if (!checkLoginPwd()) {
            return;
        }
        // Only a minimum length of 6 is enforced, so longer codes are passed on to the server.
        if (sms.length() < 6) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_sms);
            return;
        }
        displayLoading(true);
        // The password is sent through EncodeUtil.mmd5, not as typed; the loading indicator is
        // hidden again in responseSuccess or showError.
        mPresenter.loginPwdSet(phone, EncodeUtil.mmd5(pwd), sms);
    }

    /**
     * Checks run in this order: first entry empty, second entry empty, entries differ,
     * RegexUtil.checkLoginPwd rejects. Trimming means an all-space entry counts as empty, and "
     * ab " matches "ab".
     */
    private boolean checkLoginPwd() {
        String pwd = et_pwd.getText().toString().trim();
        String pwd_again = et_pwd_again.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_input_pwd);
            return false;
        }
        if (TextUtils.isEmpty(pwd_again)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_again_input_pwd);
            return false;
        }
        if (!TextUtils.equals(pwd, pwd_again)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_pwd_again);
            return false;
        }
        if (!RegexUtil.checkLoginPwd(pwd)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_pwd_regex);
            return false;
        }
        return true;
    }

    /**
     * Always reports the view as active.
     */
    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void responseSuccess(int mapiType, Object content) {
        // Only result type 6 is handled; other types leave the loading indicator as it is.
        if (mapiType == 6) {
            displayLoading(false);
            // First-login mode leaves through the countdown dialog; settings mode shows a toast
            // and leaves at once.
            if (TextUtils.equals(fromType, FromType.FROM_LOGIN_FIRST)) {
                showDialogBack();
                return;
            }
            ToastUtil.toastShort(getActivity(), "登录密码设置成功");
            popupTopFragment();
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // Every failure hides the loading indicator and shows the server's raw cause text; the
        // inputs stay filled so the user can retry.
        displayLoading(false);
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    /**
     * Non-null while the countdown dialog is open; showDialogBack uses it to refuse a second
     * dialog.
     */
    TDialog tDialog;
    /**
     * Seconds shown in the dialog; reset to 5 each time the dialog opens and decremented on the UI
     * thread after each display.
     */
    int count = 5;

    /**
     * The timer fires at once and then every 1000 ms, so ticks show 5, 4, 3, 2, 1, 0. The seventh
     * tick, about 6 s in, finds count at -1, dismisses the dialog and pops this fragment.
     */
    private void showDialogBack() {
        if (tDialog != null) {
            return;
        }
        count = 5;
        // Taps outside don't close the dialog, so the countdown is what ends it.
        tDialog = new TDialog
                .Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_content)
                .setScreenWidthAspect(getBaseActivity(), 0.9f)
                .setDimAmount(0.3f)
                .setCancelableOutside(false)
                .setOnDismissListener(dialog -> {
                    // Any dismissal stops the shared timer and clears tDialog, so a later success
                    // can open a new dialog.
                    TimerUtils.getInstance().close();
                    tDialog = null;
                })
                .setOnBindViewListener(viewHolder -> {
                    TimerUtils.getInstance().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Timber.e("===============" + count);
                            // TimerTask runs off the UI thread, so the text update and the pop are
                            // posted to the UI thread.
                            getActivity().runOnUiThread(() -> {
                                if (count < 0) {
                                    tDialog.dismiss();
                                    tDialog = null;
                                    popupTopFragment();
                                }
                                viewHolder.setText(R.id.content, getString(R.string.login_pwd_success_back, count--));
                            });
                        }
                    }, 0, 1000);
                })
                .create()
                .show();
    }
}
