/*
 * Drives a log-in screen that signs in with a mobile number and a password. onCreate builds the
 * UserPresenter, and onCreateView inflates the layout once. initEvent ties the login button to
 * both fields, fills in the stored mobile number and listens on RxBus for password changes.
 * login() checks the inputs and sends the password through EncodeUtil.mmd5 to loginPwd.
 * responseSuccess then walks the request types: type 1 leads to customer info or a first-login
 * popup, type 5 to merchant relations, and type 118 or 117 to loginResult(true).
 */
package com.weldefen.nypay.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.DeviceUtil;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.commons.widget.ClearEditText;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.util.DESUtil;
import com.weldefen.model.vo.Customer;
import com.weldefen.model.vo.MerInfoBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.LoginPwdEvent;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.ui.set.LoginPwdForgetFragment;
import com.weldefen.nypay.ui.set.LoginPwdSetFragment;
import com.weldefen.nypay.utils.IsChecked;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PwdLoginFragment extends BaseLoginFragment implements UserContract.View {

    private int mFromType;

    @BindView(R.id.et_user_login_phone)
    ClearEditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.userProtocol)
    TextView userProtocol;
    @BindView(R.id.ischeck_promise)
    CheckBox ischeckPromise;
    @BindView(R.id.check_box)
    LinearLayout checkBox;
    @BindView(R.id.login)
    Button login;

    private UserPresenter mUserPresenter;
    private View mRootView;
    /**
     * The RxBus subscription made in initEvent, disposed in onDestroy so no event reaches this
     * fragment's views after it is destroyed.
     */
    private Disposable mDisposable;
    @BindView(R.id.cb_eye)
    CheckBox cb_eye;

    /**
     * Stores fromType under "extra_from_type", which onCreate reads back; the fragment arguments
     * survive recreation.
     */
    public static PwdLoginFragment getInstance(int fromType) {
        PwdLoginFragment fragment = new PwdLoginFragment();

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.user_fragment_pwd_login, container, false);
            ButterKnife.bind(this, mRootView);
            initEvent();
            IsChecked.chcked(userProtocol,ischeckPromise,mContext);
        } else if (mRootView.getParent() != null) {
            // back from a pushed screen: the log-in screen's pager still holds the kept view
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    private void initEvent() {
        // Links the login button to the phone and password fields through ShowBtnTextWatcher.
        ShowBtnTextWatcher.getInstance().initInputEvent(login,new TextView[]{et_phone,et_pwd});
        // Checked shows the password as plain text; unchecked masks it again.
        cb_eye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else {
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        // The stored mobile is kept encrypted and is decrypted with DESUtil.PASSWORD before it is
        // shown; an empty value leaves the field blank.
        String mobile = UserRepository.getMobile(getActivity());
        if (!TextUtils.isEmpty(mobile)) {
            et_phone.setText(DESUtil.decrypt(mobile, DESUtil.PASSWORD));
        }

        // A LoginPwdEvent with pwdSet true clears the password field, so the old password is not
        // reused after a change elsewhere.
        mDisposable = RxBus.getInstance().toObserverable(LoginPwdEvent.class)
            .subscribe(loginPwdEvent -> {
                if (loginPwdEvent != null) {
                    if (loginPwdEvent.pwdSet) {
                        et_pwd.setText("");
                    }
                }
            });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick({R.id.login,  R.id.btn_registered,R.id.btn_forget_pwd})
    void loginClicks(View view) {
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.btn_registered:
                pushFragment(RegisterFragment.getInstance(mFromType));
                break;
            case R.id.btn_forget_pwd:
                // The password is cleared before the forget-password screen is pushed, so it is
                // not still on screen when the user returns.
                et_pwd.setText("");
                pushFragment(LoginPwdForgetFragment.getInstance("1"));
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order, and the first failure stops with a toast: protocol box, empty mobile,
     * empty password, mobile format, password format. For example, an empty mobile shows
     * user_error_input_mobile and the regexes never run. The values are not trimmed.
     */
    private void login() {
        if (!ischeckPromise.isChecked()) {
            IsChecked.propertyValuesHolderDown(checkBox);
            return;
        }
        String mobile = et_phone.getEditableText().toString();
        String pwd = et_pwd.getEditableText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_input_mobile);
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_input_pwd);
            return;
        }

        if (!RegexUtil.checkMobile(mobile)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_mobile_regex);
            return;
        }

        if (!RegexUtil.checkLoginPwd(pwd)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.user_error_pwd_regex);
            return;
        }
        displayLoading(true);
        // The typed password is replaced by the EncodeUtil.mmd5 result, so only that value is
        // passed to loginPwd.
        pwd = EncodeUtil.mmd5(pwd);
        mUserPresenter.loginPwd(mobile, pwd, DeviceUtil.getAndroidId(getActivity()));
    }

    @Override
    public void showError(com.weldefen.model.api.Error e) {
        if (e != null) {
            if (!TextUtils.isEmpty(e.mRawErrorCause)) {
                ToastUtil.toastShort(mContext,e.mRawErrorCause);
            }
        }
        displayLoading(false);
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserPresenter.onUnSubscribe();
        // Presenter subscriptions and the RxBus subscription are both released. mDisposable is
        // nulled so a repeated call skips it.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        // The navigation icon pops the top fragment instead of running the base behaviour.
        popupTopFragment();
    }

    @Override
    public void responseSuccess(int requestType, Object object) {
        // A type 1 payload is an ApiResponse. Success moves on to queryCustomerInfo, while failure
        // hides loading and either shows the message or handles the "firstLogin" code.
        if (requestType == 1) {
            ApiResponse response = (ApiResponse) object;
            if (response.isSuccess()) {
                mUserPresenter.queryCustomerInfo();
            }else {
                displayLoading(false);
                // The "firstLogin" code shows the server message in a popup. Confirming it clears
                // the password and opens LoginPwdSetFragment with the typed mobile.
                if (TextUtils.equals(response.getCode(),"firstLogin")) {
                    PopupWindowUtils.show(getActivity(), response.getMsg(), getString(R.string.confirm), () -> {
                        PopupWindowUtils.dismiss();
                        String mobile = et_phone.getEditableText().toString();
                        et_pwd.setText("");
                        pushFragment(LoginPwdSetFragment.getInstance("1",mobile));
                    });
                }else {
                    ToastUtil.toastShort(mContext,response.getMsg());
                }
            }
        } else if (requestType == 117){
            Constant.REFRESH_HOME = true;
            Constant.REFRESH_MINE = true;
            Constant.REFRESH_MAIN_TAB = true;
            Constant.REFRESH_TRANS_NAV = true;
            loginResult(true);
            agreementDialog();
        }else if (requestType == 5) {
            mUserPresenter.findCustomerMerRela();
        }else if (requestType == 118) {
            displayLoading(false);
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
        }
    }

    @Override
    protected void saveTemplateNext(Customer customer) {
        mUserPresenter.saveCustomerInfo(customer);
        mUserPresenter.queryTemplate(Constant.mTemplateId);
    }
}
