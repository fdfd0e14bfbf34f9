/*
 * Drives the gesture-pattern screen for setting, changing or turning off the gesture password. The
 * start state depends on whether a pattern is already stored. With none, the lock layout begins in
 * reset mode and the new pattern is drawn twice. With one, it begins in verify mode with three
 * tries. GestureLockLayout callbacks call UserPresenter, whose answers come back through
 * responseSuccess or showError and move the layout on. The action passed to getInstance decides
 * whether a verified old pattern leads to disabling or to drawing a new one, and a
 * GestureForgetEvent from RxBus switches straight to drawing a new one.
 */
package com.weldefen.nypay.ui.gesture;

import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.StringUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.GestureForgetEvent;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.widget.gesture.GestureLockLayout;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import timber.log.Timber;

/**
 * 手势密码设置
 */
public class GestureConfigFragment extends GestureBaseFragment implements UserContract.View {
    /**
     * Holder for the action codes; its int members are implicitly public static final, so callers
     * read them as GestureAction.GESTURE_CLOSE and so on, and SOURCE retention keeps the
     * annotation itself out of the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(value = {ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    public @interface GestureAction {
        int GESTURE_CLOSE = 1;//关闭手势密码
        int GESTURE_SET = 2;//开启手势密码
        int GESTURE_UP = 3;//修改手势密码
        int GESTURE_FORGET = 4;//忘记手势密码

        int type() default GESTURE_SET;


    }

    @BindView(R.id.tv_u_mobile)
    TextView mMobileText;

    @BindView(R.id.tv_gesture_title)
    TextView mGestureTitleText;

    @BindView(R.id.ll_gesture)
    GestureLockLayout mGestureLayout;

    @BindView(R.id.btn_forget_gesture)
    Button mGestureForgetButton;

    // 手势动作
    private int mGestureAction;

    // 设置手势状态
    private boolean isSetGesturePwd;

    /**
     * Subscription to GestureForgetEvent opened in initView and disposed in onDestroy, so the bus
     * stops calling into this fragment once it is gone.
     */
    private Disposable mRxGestureDisposable;

    private Vibrator vibrator = null;

    // 一次验证密码
    private String mGesturePwd = null;
    // 原手势密码
    private String mOldPwd = null;

    private int mStep;
    /**
     * Inflated once and reused: later onCreateView calls return the same view, so binding and
     * listener setup run only the first time.
     */
    private View mRootView;
    private UserPresenter mPresenter;

    // 忘记手势密码
    private boolean isForgetGesture = false;


    /**
     * The factory is the way shown to supply the action. onCreate reads "extra_gesture_action"
     * from the arguments, so a fragment built without it has no arguments bundle to read.
     */
    public static GestureConfigFragment getInstance(int type) {
        GestureConfigFragment fragment = new GestureConfigFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_gesture_action", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, getInstance(GestureAction.GESTURE_CLOSE) gives 1 here, which makes a
        // successful verify lead to the disable request instead of drawing a new pattern.
        mGestureAction = getArguments().getInt("extra_gesture_action");
        // The presenter is built with this fragment as its view, so request results come back
        // through responseSuccess and showError.
        mPresenter = DaggerUserComponent.builder()
                .applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build()
                .getUserPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.set_fragment_gesture, container, false);
            // Binding must come before initView, which writes to the bound text views and the lock
            // layout.
            ButterKnife.bind(this, mRootView);
            //titlebar
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.user_gesture);
            initView();
            initGestureEvent();
        }
        return mRootView;
    }

    private void initView() {
        initWhiteStatus(null);
        // 手机号
        String strPhone = UserRepository.getMobile(getBaseActivity());
        if (!TextUtils.isEmpty(strPhone)) {
            // The number is shown only when both the stored mobile and its masked form are
            // non-empty; otherwise the layout's own text stays.
            strPhone = RegexUtil.phoneNoHide(strPhone);
            if (!TextUtils.isEmpty(strPhone)) {
                mMobileText.setText(strPhone);
            }
        }

        //设置手势密码
        boolean isSetGesture = !UserRepository.hasGesturePwd(getBaseActivity());
        // True when no pattern is stored yet, meaning the screen starts in reset mode.
        initGestureLayout(isSetGesture);

        //验证忘记密码后返回验证手势密码结果
        this.mRxGestureDisposable = RxBus.getInstance().toObserverable(GestureForgetEvent.class).subscribe(event -> {
            if (event.isForget) {
                isForgetGesture = true;
                initGestureLayout(true);
            }
        });
    }

    /**
     * Puts the screen in one of two states and records which in isSetGesturePwd.
     * onSetPasswordFinished later uses that flag to choose between setting a new pattern and
     * modifying the old one.
     */
    private void initGestureLayout(boolean isSetGesture) {
        if (isSetGesture) {
            if (isForgetGesture) {//忘记手势密码 设置新手势密码
                mStep = 0;
            }
            isSetGesturePwd = true;
            mGestureTitleText.setText(R.string.user_gesture_tip_new);
            mGestureLayout.setMode(GestureLockLayout.RESET_MODE);
            mGestureForgetButton.setVisibility(View.GONE);
        } else {
            isSetGesturePwd = false;
            mGestureTitleText.setText(R.string.user_gesture_tip_old);
            mGestureLayout.setMode(GestureLockLayout.VERIFY_MODE);
            mGestureForgetButton.setVisibility(View.VISIBLE);
            // Verify mode allows 3 tries; onGestureFinished reads the remaining count to warn the
            // user and to lock input at 0.
            mGestureLayout.setTryTimes(3);
        }
    }

    @OnClick({R.id.btn_forget_gesture})
    void gestureClick(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_gesture://忘记手势密码->验证手机号
                pushFragment(GestureForgetFragment.getInstance());
                break;
        }
    }

    /**
     * 关闭当前页面
     */
    private void intentMainAct() {
        popupTopFragment();
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != vibrator) {
            vibrator.cancel();
            vibrator = null;
        }
        if (mRxGestureDisposable != null && !mRxGestureDisposable.isDisposed()) {
            mRxGestureDisposable.dispose();
        }
    }

    @Override
    public void responseSuccess(int requestCode, Object response) {
        // The loader is hidden first for every code, including codes not handled below.
        displayLoading(false);
        switch (requestCode) {
            // Codes 7 and 8 both expect a Boolean and differ only in the state restored on
            // failure: 7 goes back to drawing a new pattern, 8 back to verifying the old one.
            case 7:
                if ((boolean) response) {
                    ToastUtil.toastShort(getBaseActivity(), R.string.gesture_pwd_set_success);
                    onNavigationIconClicked();
                } else {
                    initGestureLayout(true);
                    ToastUtil.toastShort(getBaseActivity(), R.string.gesture_pwd_set_fail);
                }
                break;
            case 8:
                if ((boolean) response) {
                    ToastUtil.toastShort(getBaseActivity(), R.string.gesture_pwd_set_success);
                    onNavigationIconClicked();
                } else {
                    initGestureLayout(false);
                    ToastUtil.toastShort(getBaseActivity(), R.string.gesture_pwd_set_fail);
                }
                break;
            case 9://禁用手势密码
                // The disable result is acted on only when this screen was opened to turn gestures
                // off; a false answer puts the screen back into verify mode.
                if (mGestureAction == GestureAction.GESTURE_CLOSE) {
                    if ((boolean) response) {// 关闭手势
                        popupTopFragment();
                    } else {// 开启手势
                        showToast(R.string.error_net);
                        initGestureLayout(false);
                    }
                }
                break;
            case 10://验证手势密码
                // The server's answer is handed to the lock layout as the verify result, and then
                // the drawing is cleared. Only in close mode does a match go on to the disable
                // request, whose answer arrives as code 9.
                mGestureLayout.setVerifyAnswerResult((boolean) response);
                mGestureLayout.resetGesture();
                if (mGestureAction == GestureAction.GESTURE_CLOSE) {// 关闭手势
                    if ((boolean) response) {
                        displayLoading(true);
                        mPresenter.gesturePwdDisable();
                    } else {
                        showToast(R.string.error_net);
                    }
                }
                break;
        }

    }

    /**
     * toast提示
     *
     * @param id
     */
    private void showToast(int id) {
        ToastUtil.toastShort(mContext, id);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so the check runs once the lock layout is attached, letting the popup find a
        // window. A lock time stored within Constant.GESTURE_INPUT_TIMES milliseconds blocks touch
        // and shows the wait dialog. For example, a lock 5.5 minutes ago gives 330000 / 60000 = 5
        // whole minutes, so 20 - 5 = 15 is shown.
        mGestureLayout.post(() -> {
            long time = SharedPreferencesManager.getGestureLockTime(getContext());
            if (time > 0 && (System.currentTimeMillis() - time) <= Constant.GESTURE_INPUT_TIMES) {
                mGestureLayout.setTouchable(false);
                showGestureBoundary(20 - (System.currentTimeMillis() - time) / (60 * 1000));
            }
        });
    }

    /**
     * 错误次数达到上限后，提示剩余等待分钟数
     */
    protected void showGestureBoundary(long min) {
        // Shows the message view centred, with popupTopFragment handed to the helper as its
        // callback, then fills min into the format string as text, for example 15 becomes "15".
        final View customView = getLayoutInflater().inflate(R.layout.gesture_dialog_boundary, null);
        PopupWindowUtils.showDialogCenter(getBaseActivity(), customView, this::popupTopFragment);
        TextView tvMessage = customView.findViewById(R.id.tv_message);
        tvMessage.setText(String.format(getString(R.string.format_gesture_pwd_error), String.valueOf(min)));
    }

    /**
     * 手势事件
     */
    private void initGestureEvent() {
        mGestureLayout.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {
            @Override
            public void onGestureSelected(int id) {
                Timber.d("onGestureSelected = " + id);
            }

            @Override
            public void onGestureFinished(boolean success) {
                Timber.d("onGestureFinished = " + success);
                // Each failed verify vibrates, shakes the title and clears the drawing. The title
                // shows the remaining tries while the count is not negative. At 0, touch is
                // switched off and the current time is saved as the lock time that
                // onActivityCreated checks on the next visit.
                if (!success) {
                    vibrate();
                    // 重新绘制图案
                    shakeTextView(mGestureTitleText);
                    //重绘手势
                    mGestureLayout.resetGesture();
                    if (mGestureLayout.getTryTimes() >= 0) {
                        mGestureTitleText.setText(String.format(getString(R.string.user_gesture_error_try), mGestureLayout.getTryTimes()));
                        if (mGestureLayout.getTryTimes() == 0) {
                            mGestureLayout.setTouchable(false);
                            SharedPreferencesManager.setGestureLockTime(getContext(), System.currentTimeMillis());
                        }
                    }
                } else {
                    //记录手势有效操作时间
                    SharedPreferencesManager.setGestureLastTime(getContext(), System.currentTimeMillis());
                    // After a good verify, any action other than close goes on to draw a new
                    // pattern. isSetGesturePwd stays false from verify mode, so the matching
                    // second drawing is sent as a modify together with mOldPwd; in close mode
                    // responseSuccess handles the next step instead.
                    if (mGestureAction != GestureAction.GESTURE_CLOSE) {
                        mGestureLayout.setMode(GestureLockLayout.RESET_MODE);
                        mGestureTitleText.setText(R.string.user_gesture_tip_new);
                        mGestureForgetButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onGestureTryTimesBoundary() {
                Timber.d("-- onGestureTryTimesBoundary --");
                // Shows the wait dialog with 20 as the minute count.
                showGestureBoundary(20);
            }
        });

        //设置手势密码
        mGestureLayout.setOnLockResetListener(new GestureLockLayout.OnLockResetListener() {

            @Override
            public void onConnectCountUnmatched(int connectCount, int minCount) {
                Timber.d("onConnectCountUnmatched , connectCount =" + connectCount + " minCount=" + minCount);
                mGestureLayout.resetGesture();
                mGestureTitleText.setText(R.string.error_gesture_pwd_num_min);
                shakeTextView(mGestureTitleText);
                vibrate();
            }

            @Override
            public void onFirstPasswordFinished(List<Integer> answerList) {
                Timber.d("onFirstPasswordFinished , answerList =" + answerList.toString());
                // Both branches store the first drawing in the List's toString form, for example
                // [1, 2, 5, 8]; only the prompt text differs.
                if (isSetGesturePwd) {
                    if (isForgetGesture) {
                        mStep = 1;
                    }
                    mGesturePwd = answerList.toString();
                    mGestureTitleText.setText(R.string.gesture_pwd_new_add_t);
                } else {
                    mGesturePwd = answerList.toString();
                    mGestureTitleText.setText(R.string.user_gesture_tip_add_t);
                }
                mGestureLayout.resetGesture();
            }

            @Override
            public void onSetPasswordFinished(boolean isMatched, List<Integer> answerList) {
                Timber.d("onSetPasswordFinished , isMatched =" + isMatched + " answerList = " + answerList.toString());
                mGestureLayout.resetGesture();
                // A match sends StringUtil.getGesturePwd of the drawing: a set when starting with
                // no pattern or after forgetting, otherwise a modify with the verified old
                // pattern.
                if (isMatched) {// 提交
                    mStep = 0;
                    // Input stays disabled while the request is pending; a failed request restores
                    // touch in showError.
                    mGestureLayout.setTouchable(false);
                    displayLoading(true);
                    if (isSetGesturePwd) {
                        mPresenter.gesturePwdSet(StringUtil.getGesturePwd(answerList));
                    } else {
                        mPresenter.gesturePwdModify(mOldPwd, StringUtil.getGesturePwd(answerList));
                    }
                } else {// 两次密码不一致
                    shakeTextView(mGestureTitleText);
                    vibrate();
                    // A mismatch while setting also opens a popup whose confirm action returns the
                    // layout to reset mode; on the modify path only the shake and vibration signal
                    // it.
                    if (isSetGesturePwd) {
                        mGestureTitleText.setText(R.string.pay_pwd_different);
                        //提示
                        PopupWindowUtils.show(getActivity(), getString(R.string.pay_pwd_different),
                                getString(R.string.sure), null, () -> {
                                    mGestureLayout.setMode(GestureLockLayout.RESET_MODE);//重新绘制
                                    mGestureTitleText.setText(R.string.user_gesture_draw);
                                });
                    }
                }
            }

        });
        //验证原手势密码
        mGestureLayout.setOnCheckGestureListener(new GestureLockLayout.OnCheckGesturePwdListener() {
            @Override
            public void onCheckGesture(List<Integer> answerList) {
                Timber.d("checkGesture==" + answerList.toString());
                // The verified pattern is kept in mOldPwd because the later modify request needs
                // it; the check result arrives as code 10.
                mOldPwd = StringUtil.getGesturePwd(answerList);
                displayLoading(true);
                mPresenter.gesturePwdCheck(StringUtil.getGesturePwd(answerList));
            }

            @Override
            public void onGestureNumError() {
                ToastUtil.toastShort(mContext, "手势密码至少4个点");
            }
        });
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        mGestureLayout.setTouchable(true);
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public boolean isInactive() {
        return false;
    }
}
