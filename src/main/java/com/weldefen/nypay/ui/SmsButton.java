/*
 * Custom view that sends an SMS verification code and then shows a countdown in place of the
 * button. A click first passes the optional OnSmsButtonListener check. sendSms then validates the
 * mobile number, the bank-card number clash and the optional image code, blocks clicks and asks
 * the injected SmsPresenter to send. The presenter answers through smsResult or showError: success
 * starts the countdown, and failure re-enables clicks and shows a toast. setButtonEnable must
 * supply the mobile number and SMS type before a click, or sendSms returns without doing anything.
 */
package com.weldefen.nypay.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.DeviceUtil;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;
import com.weldefen.nypay.contract.SmsContract;
import com.weldefen.nypay.di.component.DaggerSmsComponent;
import com.weldefen.nypay.di.module.SmsPresenterModule;
import com.weldefen.nypay.presenter.SmsPresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class SmsButton extends FrameLayout implements SmsContract.View {

    @BindView(R.id.tv_count_down)
    TextView mCountDownTextView;
    @BindView(R.id.btn_sms_code)
    Button mSmsButton;

    /**
     * Read from index 0 of the SmsButton styleable. The value 1 switches the button to a
     * transparent background with mButtonColor as its text color.
     */
    private int mButtonType;
    private ColorStateList mButtonColor;
    private View mView;
    private SmsPresenter mSmsPresenter;
    /**
     * When true, sendSms refuses to send until mImgCode holds at least four characters.
     */
    private boolean isNeedImageCode;

    private String mMobile;
    private String mSmsType;
    /**
     * Used only for the bank-card SMS type, where a non-empty value equal to mMobile blocks the
     * send.
     */
    private String mCheckMobile;
    private String mImgCode;//图形验证码

    private OnSmsButtonListener listener;
    private SmsCodeListener mSmsCodeListener;
    /**
     * Countdown length in milliseconds, ticking once per second; onTick shows millisUntilFinished
     * / 1000, so 59500 ms remaining displays as 59.
     */
    private static final int COUNT_VALUE = 60000;
    /**
     * Created with the view and started only from smsResult on success, so one timer is reused
     * across sends.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(COUNT_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Hides the button on every tick so only the label shows; smsResult is what makes the
            // label visible.
            mSmsButton.setVisibility(View.GONE);
            mCountDownTextView.setText(String.format(getContext().getString(R.string.format_count_downer), String.valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            mSmsButton.setVisibility(View.VISIBLE);
            mCountDownTextView.setVisibility(View.GONE);
            // Clicks were blocked in sendSms before the request, and are allowed again here once
            // the countdown ends, or at once when the send fails.
            mSmsButton.setClickable(true);
        }
    };

    public SmsButton(Context context) {
        this(context, null);
    }

    public SmsButton(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor, which does
        // all the setup.
        this(context, attrs, -1);
    }

    public SmsButton(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // A view created in code without attributes skips this block, leaving mButtonType at 0 and
        // mButtonColor null, so the transparent styling below is never applied.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SmsButton);
            this.mButtonType = typedArray.getInt(0, 0);
            this.mButtonColor = typedArray.getColorStateList(1);
            if (this.mButtonColor == null) {
                // Falls back to the app's button text selector when the attribute at index 1 is
                // absent.
                this.mButtonColor = ContextCompat.getColorStateList(getContext(), R.color.text_selector_btn);
            }
        }
        // Inflating with this view as root attaches the layout, and binding must follow so that
        // mSmsButton is set before the styling below uses it.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.widget_sms_button, this);
        ButterKnife.bind(this);
        // Builds the presenter through the application's Dagger component with this view as the
        // contract view; the application context must be an NYApplication or the cast throws
        // ClassCastException.
        mSmsPresenter = DaggerSmsComponent.builder().applicationComponent(((NYApplication) getContext().getApplicationContext())
                .getApplicationComponent())
                .smsPresenterModule(new SmsPresenterModule(this))
                .build()
                .getSmsPresenter();
        if (this.mButtonType == 1) {
            mSmsButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            mSmsButton.setTextColor(mButtonColor);
        }
    }

    public void setImgCode(String code) {
        this.mImgCode = code;
    }

    public void setNeedImageCode(boolean needImageCode) {
        isNeedImageCode = needImageCode;
    }

    public void setCheckMobile(String checkMobile) {
        this.mCheckMobile = checkMobile;
    }

    @OnClick(R.id.btn_sms_code)
    void smsClick(View view) {
        // With no listener the send goes ahead at once; otherwise it goes ahead only when
        // checkSmsButton returns true.
        if (this.listener == null) {
            sendSms();
        } else {
            if (this.listener.checkSmsButton()) {
                sendSms();
            }
        }
    }

    private void sendSms() {
        // An empty or null mobile number returns silently, with no toast.
        if (TextUtils.isEmpty(mMobile)) {
            return;
        }
        if (!RegexUtil.checkMobile(mMobile)) {
            ToastUtil.toastShort(getContext(), R.string.user_error_mobile_regex);
            return;
        }
        // For the bank-card type only, the entered number is rejected when it equals the number
        // set by setCheckMobile.
        if (TextUtils.equals(mSmsType, SmsType.SMS_BANK_CARD)) {
            if (!TextUtils.isEmpty(mCheckMobile) && TextUtils.equals(mCheckMobile, mMobile)) {
                ToastUtil.toastShort(getContext(), R.string.error_mobile_regex_mime);
                return;
            }
        }
        if (isNeedImageCode) {
            if (TextUtils.isEmpty(mImgCode)) {
                ToastUtil.toastShort(getContext(), "请输入图片验证码");
                return;
            }
            // A code shorter than four characters, such as "abc", is rejected before any request
            // is made.
            if (mImgCode.length() < 4) {
                ToastUtil.toastShort(getContext(), "请输入正确的图片验证码");
                return;
            }
        }
        // Clicks are blocked before the request so repeated taps cannot send twice; they are
        // restored by onFinish, by a failed smsResult or by showError.
        mSmsButton.setClickable(false);
        // Sends the Android ID as the device identifier; mImgCode may still be null when no image
        // code is required.
        mSmsPresenter.sendSmsCode(mMobile, mSmsType, DeviceUtil.getAndroidId(getContext()), mImgCode);
    }

    public void setButtonEnable(boolean enable, String mobile, String smsType) {
        // Passes a null listener, which removes any check set by an earlier call.
        setButtonEnable(enable, mobile, smsType, null);
    }

    /**
     * Only the enabled state changes at once; the mobile number, type and listener are stored for
     * the next click.
     */
    public void setButtonEnable(boolean enable, String mobile, String smsType, OnSmsButtonListener listener) {
        this.mMobile = mobile;
        mSmsButton.setEnabled(enable);
        this.mSmsType = smsType;
        this.listener = listener;
    }

    @Override
    public void smsResult(boolean isResult, String code, String msg) {
        if (isResult) {
            // On success the countdown starts and clicks stay blocked until onFinish;
            // mSmsCodeListener is told only about failures.
            mCountDownTimer.start();
            mCountDownTextView.setVisibility(VISIBLE);
        } else {
            mSmsButton.setClickable(true);
            ToastUtil.toastShort(getContext(), msg);
            if (mSmsCodeListener != null) {
                mSmsCodeListener.smsResult(false);
            }
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // A network error re-enables clicks and shows a generic network toast, but does not notify
        // mSmsCodeListener.
        mSmsButton.setClickable(true);
        ToastUtil.toastShort(getContext(), R.string.error_net);
    }

    /**
     * 短信验证码监听
     */
    public void setSmsCodeListener(SmsCodeListener listener) {
        this.mSmsCodeListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops ticks from updating views that are no longer on screen.
        this.mCountDownTimer.cancel();
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    /**
     * 校验短信点击回调
     */
    public interface OnSmsButtonListener {
        boolean checkSmsButton();
    }

    /**
     * 短信验证码监听
     */
    public interface SmsCodeListener {
        void smsResult(boolean isSuccess);
    }

    /**
     * Source-retained marker whose constants are the type codes passed to the presenter as
     * smsType; the default type() value matches SMS_REGISTER.
     */
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SmsType {
        String type() default "01";

        /** 注册 */
        String SMS_REGISTER = "01";
        /** 登录 */
        String SMS_LOGIN = "02";
        /** 设置/更改支付密码 */
        String SMS_PAY_PWD_UP = "03";
        /** 重置登录密码 */
        String SMS_LOGIN_PWD_RESET = "04";
        /** 重置支付密码 */
        String SMS_PAY_PWD_RESET = "05";
        /** 更改手机号 */
        String SMS_MOBILE_UP = "06";
        /** 添加银行卡 */
        String SMS_BANK_CARD = "07";

        /** 忘记密码 **/
        String SMS_FORGET_PWD = "11";
    }
}
