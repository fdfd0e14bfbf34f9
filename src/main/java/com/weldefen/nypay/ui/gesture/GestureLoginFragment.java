/*
 * Keeps the app behind the stored gesture. GestureLockLayout turns a drawing into a list of
 * points, which becomes a password string checked by UserPresenter. responseSuccess or showError
 * hands the verdict back to the layout, which reports it through OnLockVerifyListener. A pass
 * records the time and calls verified(), which tells GestureActivity or pops this fragment. When
 * the tries run out, input is disabled, the lock time is saved and a dialog leads to the password
 * login; the forget page can also pass the check by posting GestureForgetEvent(true).
 */
package com.weldefen.nypay.ui.gesture;

import android.os.Bundle;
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
import com.weldefen.commons.core.backhandler.FragmentBackHandler;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.StringUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.ExitEvent;
import com.weldefen.nypay.listener.event.GestureForgetEvent;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.widget.gesture.GestureLockLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 手势密码登录: verifies the stored gesture (three tries, then a 20-minute lock and the password
 * login page). Hosted by GestureActivity, or pushed over the main screen by MainFragment.
 */
public class GestureLoginFragment extends GestureBaseFragment implements UserContract.View, FragmentBackHandler {

    @BindView(R.id.tv_u_mobile)
    TextView mMobileText;

    @BindView(R.id.tv_gesture_title)
    TextView mGestureTitleText;

    @BindView(R.id.ll_gesture)
    GestureLockLayout mGestureLayout;

    @BindView(R.id.btn_forget_gesture)
    Button mGestureForgetButton;

    private View mRootView;
    private UserPresenter mPresenter;
    /**
     * The subscription is made once in initView and disposed in onDestroy rather than
     * onDestroyView, because the cached view and its wiring outlive view re-creation.
     */
    private Disposable mRxGestureDisposable;

    public static BaseFragment getInstance() {
        return new GestureLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerUserComponent.builder()
                .applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build()
                .getUserPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching the root view means initView, and with it the RxBus subscription, runs only once
        // per fragment instance.
        if (mRootView == null) {
            // The same views as the gesture set screen.
            mRootView = inflater.inflate(R.layout.set_fragment_gesture, container, false);
            ButterKnife.bind(this, mRootView);
            // No back arrow: the gesture must be verified first.
            setStandAloneToolbar(mRootView, -1);
            setStandaloneToolbarTitle(R.string.user_gesture);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        initWhiteStatus(null);
        String strPhone = UserRepository.getMobile(getBaseActivity());
        if (!TextUtils.isEmpty(strPhone)) {
            mMobileText.setText(RegexUtil.phoneNoHide(strPhone));
        }
        mGestureTitleText.setText(R.string.user_gesture_draw);
        // A login password verified on the forget screen stands in for the gesture.
        mRxGestureDisposable = RxBus.getInstance().toObserverable(GestureForgetEvent.class).subscribe(event -> {
            if (event.isForget) {
                verified();
            }
        });
        mGestureLayout.setMode(GestureLockLayout.VERIFY_MODE);
        // The layout's remaining count is read after each failure, both for the message and for
        // the lock check at zero or below.
        mGestureLayout.setTryTimes(3);
        mGestureLayout.setOnCheckGestureListener(new GestureLockLayout.OnCheckGesturePwdListener() {
            @Override
            public void onCheckGesture(List<Integer> answerList) {
                // Loading covers the network check; responseSuccess or showError clears it and
                // passes the verdict back through setVerifyAnswerResult.
                displayLoading(true);
                mPresenter.gesturePwdCheck(StringUtil.getGesturePwd(answerList));
            }

            @Override
            public void onGestureNumError() {
                // The layout refused the drawing on its own, so no request is sent; the grid is
                // cleared and the title shows the error_gesture_pwd_num_min text.
                mGestureLayout.resetGesture();
                mGestureTitleText.setText(R.string.error_gesture_pwd_num_min);
                shakeTextView(mGestureTitleText);
                vibrate();
            }
        });
        mGestureLayout.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {
            @Override
            public void onGestureSelected(int id) {
            }

            @Override
            public void onGestureFinished(boolean success) {
                // The drawing is cleared first, so the grid is ready for another attempt whatever
                // the outcome.
                mGestureLayout.resetGesture();
                if (success) {
                    SharedPreferencesManager.setGestureLastTime(getContext(), System.currentTimeMillis());
                    verified();
                    return;
                }
                vibrate();
                shakeTextView(mGestureTitleText);
                // For example, with one try left the title shows user_gesture_error_try filled
                // with 1.
                mGestureTitleText.setText(String.format(getString(R.string.user_gesture_error_try), mGestureLayout.getTryTimes()));
                // At zero tries input is frozen and the lock start is stored; onActivityCreated
                // reads that time the next time this screen opens.
                if (mGestureLayout.getTryTimes() <= 0) {
                    mGestureLayout.setTouchable(false);
                    SharedPreferencesManager.setGestureLockTime(getContext(), System.currentTimeMillis());
                }
            }

            @Override
            public void onGestureTryTimesBoundary() {
                // This notice starts from the full 20 minutes.
                showGestureBoundary(20);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A lock still running from earlier failures keeps input disabled.
        mGestureLayout.post(() -> {
            long time = SharedPreferencesManager.getGestureLockTime(getContext());
            // A stored time of zero means there is no lock. Example: a lock saved 7.5 minutes ago
            // is 450000 ms, integer division gives 7, so the dialog shows 13 minutes, as long as
            // the elapsed time is within Constant.GESTURE_INPUT_TIMES.
            if (time > 0 && (System.currentTimeMillis() - time) <= Constant.GESTURE_INPUT_TIMES) {
                mGestureLayout.setTouchable(false);
                showGestureBoundary(20 - (System.currentTimeMillis() - time) / (60 * 1000));
            }
        });
    }

    /**
     * After the lock notice only the password login is left.
     */
    private void showGestureBoundary(long min) {
        final View customView = getLayoutInflater().inflate(R.layout.gesture_dialog_boundary, null);
        // The callback given to the dialog opens the login page with argument 1 and finishes
        // whichever activity hosts this fragment.
        PopupWindowUtils.showDialogCenter(getBaseActivity(), customView, () -> {
            actionLoginPage(1);
            getBaseActivity().finish();
        });
        TextView tvMessage = customView.findViewById(R.id.tv_message);
        // min is shown as a plain number, for example "13".
        tvMessage.setText(String.format(getString(R.string.format_gesture_pwd_error), String.valueOf(min)));
    }

    private void verified() {
        // Inside GestureActivity the activity decides what happens next; anywhere else this
        // fragment was pushed over the main screen and just removes itself.
        if (getBaseActivity() instanceof GestureActivity) {
            ((GestureActivity) getBaseActivity()).onGestureVerified();
        } else {
            popupTopFragment();
        }
    }

    /**
     * Over the main screen, back does not skip the check: leaving unverified closes the app (in
     * GestureActivity the activity does the same).
     */
    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to GestureActivity.
        if (getBaseActivity() instanceof GestureActivity) {
            return false;
        }
        RxBus.getInstance().post(new ExitEvent(true));
        return true;
    }

    @OnClick({R.id.btn_forget_gesture})
    void gestureClick(View view) {
        pushFragment(GestureForgetFragment.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops forget events from reaching a destroyed fragment.
        if (mRxGestureDisposable != null && !mRxGestureDisposable.isDisposed()) {
            mRxGestureDisposable.dispose();
        }
    }

    @Override
    public void responseSuccess(int requestCode, Object response) {
        displayLoading(false);
        // Only request code 10 is handled; its response must be a Boolean holding the verdict,
        // which is passed straight to the layout.
        if (requestCode == 10) {
            mGestureLayout.setVerifyAnswerResult((boolean) response);
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        // A refused check counts as a wrong gesture.
        mGestureLayout.setVerifyAnswerResult(false);
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public boolean isInactive() {
        return false;
    }
}
