/*
 * Lets a user who forgot the gesture prove who they are with the login password instead. The
 * masked mobile number is shown, and the typed password is hashed with mmd5 and checked through
 * UserPresenter. The answer comes back in responseSuccess. On success a GestureForgetEvent(true)
 * goes out on RxBus, where GestureLoginFragment listens for it, and this page pops itself; a
 * failure only shows a toast and leaves the page open.
 */
package com.weldefen.nypay.ui.gesture;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import com.weldefen.nypay.listener.event.GestureForgetEvent;
import com.weldefen.nypay.presenter.UserPresenter;

/**
 * 忘记手势密码: the login password proves the user; success posts GestureForgetEvent(true) and
 * closes this page.
 */
public class GestureForgetFragment extends GestureBaseFragment implements UserContract.View {

    @BindView(R.id.tv_u_mobile)
    TextView mMobileText;

    @BindView(R.id.et_gesture_forget_pwd)
    EditText mPwdEdit;

    /**
     * Inflated once and then reused, so coming back to this fragment shows the same views,
     * including any text already typed.
     */
    private View mRootView;
    private UserPresenter mPresenter;

    public static BaseFragment getInstance() {
        return new GestureForgetFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here, before any view exists, so it is ready for the first click;
        // the module gets this fragment as the UserContract.View that receives the results.
        mPresenter = DaggerUserComponent.builder()
                .applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build()
                .getUserPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and fills the views; later calls return the cached
        // view unchanged.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_gesture_forget, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle("忘记手势密码");
            initWhiteStatus(null);
            String strPhone = UserRepository.getMobile(getBaseActivity());
            if (!TextUtils.isEmpty(strPhone)) {
                mMobileText.setText(RegexUtil.phoneNoHide(strPhone));
            }
        }
        return mRootView;
    }

    @OnClick({R.id.btn_gesture_forget_sure})
    void sureClick(View view) {
        String pwd = mPwdEdit.getText().toString();
        // An empty password stops here with a toast, before the loading state is shown or any
        // request is sent.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.toastShort(mContext, "请输入登录密码");
            return;
        }
        hideSoftInput(mPwdEdit);
        // Loading stays visible until responseSuccess or showError turns it off.
        displayLoading(true);
        // Login passwords travel as their mmd5, as in the password login.
        mPresenter.checkLoginPwd(EncodeUtil.mmd5(pwd));
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void responseSuccess(int requestCode, Object response) {
        displayLoading(false);
        // Only request code 11 is handled; a result with any other code just clears the loading
        // state.
        if (requestCode == 11) {
            ApiResponse apiResponse = (ApiResponse) response;
            if (apiResponse.isSuccess()) {
                // The login screen's subscriber counts this event as a passed gesture check.
                RxBus.getInstance().post(new GestureForgetEvent(true));
                popupTopFragment();
            } else {
                // A refused password shows the server's message and leaves the page open for
                // another try.
                ToastUtil.toastShort(mContext, apiResponse.getMsg());
            }
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        // The error's raw cause is shown as it is, and the page stays open.
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public boolean isInactive() {
        return false;
    }
}
