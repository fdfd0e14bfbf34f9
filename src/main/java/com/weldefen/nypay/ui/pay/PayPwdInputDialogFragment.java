/*
 * Shows a frameless payment-password dialog that summarizes an order, collects the password and
 * sends its digest for checking. showAllowingStateLoss puts the order into the arguments and the
 * success listener into a static field. onAttach reads the order and builds the presenters, and
 * onCreateView binds and fills the views. When the input view reports a finished entry, checkPay
 * shows a loading indicator and calls the password presenter. responseSuccess then either toasts
 * the failure message or sets isPaySuccess, raises refresh flags, notifies the listener and
 * dismisses, and dismiss reports isPaySuccess to an optional dismiss listener.
 */
package com.weldefen.nypay.ui.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.commons.widget.BaseDialogFragment;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.nypay.MainActivity;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.OrderPay;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.PwdUpContract;
import com.weldefen.nypay.contract.TransContract;
import com.weldefen.nypay.di.component.DaggerPwdUpComponent;
import com.weldefen.nypay.di.component.DaggerTransComponent;
import com.weldefen.nypay.di.module.PwdUpPresenterModule;
import com.weldefen.nypay.di.module.TransPresenterModule;
import com.weldefen.nypay.framework.BaseActivity;
import com.weldefen.nypay.presenter.PwdUpPresenter;
import com.weldefen.nypay.presenter.TransPresenter;
import com.weldefen.nypay.ui.set.PayPwdMobileCheckFragment;
import com.weldefen.nypay.ui.set.PayPwdSetFragment;
import com.weldefen.nypay.ui.welfare.QuotaActivity;
import com.weldefen.nypay.utils.NyProgressDialog;
import com.weldefen.nypay.widget.PayPsdInputView;

public class PayPwdInputDialogFragment extends BaseDialogFragment
            implements TransContract.View, PwdUpContract.View{
    /**
     * Static, so it is shared by every instance: each showAllowingStateLoss call replaces it, and
     * responseSuccess reads whichever was stored last.
     */
    private static OnPayPwdInputListener mOnPayPwdInputListener;

    @BindView(R.id.tv_price)
    TextView mPriceText;
    @BindView(R.id.tv_price_type)
    TextView mPriceTypeText;
    @BindView(R.id.cv_pay_input)
    PayPsdInputView mPayInputView;
    @BindView(R.id.tv_forget)
    TextView mForgetPayPwdText;

    /**
     * Optional; dismiss passes it isPaySuccess whether the dialog closed after a successful check
     * or not.
     */
    private PayPwdInputDialogFragment.OnDialogDismissListener mOnDialogDismissListener;
    /**
     * When set, the close button hands control to it instead of dismissing the dialog itself.
     */
    private OnInputPayPwdListener mOnInputPayPwdListener;

    //密码输入回调
    public interface OnPayPwdInputListener {
        void payPwdCheck(boolean isPayPwdCorrect, String payPwd);
    }
    //密码窗口关闭
    public interface OnInputPayPwdListener {
        void cancelInputPayPwd();
    }

    public interface OnDialogDismissListener {
        void dismiss(boolean isSuccess);
    }

    //交易相关属性
    private OrderPay mOrderPay;
    private TransPresenter mPresenter;
    private PwdUpPresenter mPwdPresenter;
    /**
     * Plain password from the last finished entry, kept so the success listener can receive it
     * after the check returns.
     */
    private String mInputPayPwd;
    /**
     * Set to true only in responseSuccess on a positive result, so it stays false when the dialog
     * is closed any other way.
     */
    boolean isPaySuccess;

    /**
     * Stores the order under "extra_order_pay" for onAttach to read, and commits with
     * commitAllowingStateLoss so adding the dialog after the host has saved its state does not
     * throw.
     */
    public static PayPwdInputDialogFragment showAllowingStateLoss(
            FragmentManager manager, OrderPay mOrderPay, OnPayPwdInputListener onPayPwdInputListener) {
        PayPwdInputDialogFragment LoadingFragment = new PayPwdInputDialogFragment();
        PayPwdInputDialogFragment.mOnPayPwdInputListener = onPayPwdInputListener;
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_order_pay", mOrderPay);
        LoadingFragment.setArguments(bundle);

        manager.beginTransaction().add(LoadingFragment, PayPwdInputDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
        return LoadingFragment;
    }

    @Override
    protected boolean isCancelableOutside() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Relies on the arguments set by showAllowingStateLoss, so the dialog should be created
        // through that method.
        mOrderPay = (OrderPay) getArguments().getParcelable("extra_order_pay");

        // Both presenters get this fragment as their view, so their results come back through the
        // TransContract and PwdUpContract callbacks below.
        mPresenter = DaggerTransComponent.builder()
                .applicationComponent(((NYApplication) getActivity().getApplicationContext()).getApplicationComponent())
                .transPresenterModule(new TransPresenterModule(this))
                .build().getTransPresenter();

        mPwdPresenter = DaggerPwdUpComponent.builder()
                .applicationComponent(((NYApplication) getActivity().getApplicationContext()).getApplicationComponent())
                .pwdUpPresenterModule(new PwdUpPresenterModule(this))
                .build().getPwdUpPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.pay_pwd_dialog_input, container, false);
        ButterKnife.bind(this, contentView);

        // init must run after ButterKnife.bind because it writes to the bound views.
        init();

        return contentView;
    }

    /**
     * Chooses the header by payResultType. For example, type 62 shows payTitle in yellow and the
     * amount through format_money, while type 32 hides the price and shows the rights text. A null
     * order hides both text views.
     */
    private void init() {
        if (mOrderPay != null) {
            mPriceTypeText.setText(mOrderPay.payTitle);
            //该支付类型文字显示黄色
            if (mOrderPay.payResultType == 62) {
                mPriceTypeText.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_primary));
            }
            if (mOrderPay.payResultType == 36
                    || mOrderPay.payResultType == 62) {

                mPriceText.setText(String.format(getString(R.string.format_money),
                        DoubleFormatTool.valueFormatWithTwo(mOrderPay.transAmt)));

            } else if (mOrderPay.payResultType == 32) {
                mPriceText.setVisibility(View.GONE);
                mPriceTypeText.setText(R.string.pay_with_rights);
            } else if (mOrderPay.payResultType == 60) {
                mPriceText.setText(R.string.title_withdraw);
                mPriceText.setTextColor(ContextCompat.getColor(mContext, R.color.black_primary));
                mPriceText.setTypeface(Typeface.DEFAULT);
                mPriceTypeText.setText(String.format(getString(R.string.format_withdraw_order_no), mOrderPay.orderNo));
                mPriceTypeText.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_primary));
            } else if (mOrderPay.payResultType == 115){
                mPriceText.setVisibility(View.GONE);
                mPriceTypeText.setVisibility(View.GONE);
            } else if (mOrderPay.payResultType == 0) {

                // Type 0 shows transAmt as given, with no number formatting.
                mPriceText.setText(mOrderPay.transAmt);
            } else {
                // In every other case, aacType "100007" selects the integer formatter and any
                // other value, including null, the two-decimal one.
                if (mOrderPay.aacType != null && mOrderPay.aacType.equals("100007")) {
                    mPriceText.setText(DoubleFormatTool.valueFormatWithIntegerTwo(mOrderPay.transAmt));
                } else {
                    mPriceText.setText(DoubleFormatTool.valueFormatWithTwo(mOrderPay.transAmt));
                }

            }
        } else {
            mPriceText.setVisibility(View.GONE);
            mPriceTypeText.setVisibility(View.GONE);
        }
        // Only inputFinished acts; the comparison callbacks are left empty, so a full entry goes
        // straight to checkPay.
        mPayInputView.setComparePassword(new PayPsdInputView.onPasswordListener() {

            @Override
            public void onDifference(String oldPsd, String newPsd) { }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String inputPsd) {
                checkPay(inputPsd);
            }
        });

        // Opens the keyboard so the user can type right away.
        showSoftInput(mPayInputView);
    }

    private void checkPay(String inputPsd) {
        // Kept in plain form for the success listener, while only the mmd5 digest is sent to the
        // presenter.
        mInputPayPwd = inputPsd;
        displaySimpleLoading(true);
        // The keyboard is hidden while the check runs; responseSuccess clears the digits whatever
        // the result.
        HideSoftInput(mPayInputView);
        mPwdPresenter.checkTradePwd(EncodeUtil.mmd5(inputPsd));
    }

    @OnClick({R.id.tv_forget, R.id.iv_close})
    void dialogClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                HideSoftInput(mPayInputView);
                // With a cancel listener set, the dialog stays open until that listener acts.
                if (mOnInputPayPwdListener != null) {
                    this.mOnInputPayPwdListener.cancelInputPayPwd();
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_forget:
                // Pushes the mobile-check screen in forget mode onto the host activity; the last
                // branch casts any other host to BaseActivity.
                if ((getActivity() instanceof QuotaActivity)) {
                    ((QuotaActivity)getActivity()).pushFragment(PayPwdMobileCheckFragment.getInstance(PayPwdSetFragment.PayFromType.PAY_PWD_FORGET));
                } else if ((getActivity() instanceof MainActivity)){
                    ((MainActivity)getActivity()).pushFragment(PayPwdMobileCheckFragment.getInstance(PayPwdSetFragment.PayFromType.PAY_PWD_FORGET));
                } else {
                    ((BaseActivity)getActivity()).pushFragment(PayPwdMobileCheckFragment.getInstance(PayPwdSetFragment.PayFromType.PAY_PWD_FORGET));
                 }
                break;
        }
    }

    @Override
    protected void initParams() {
        setLikeDialog();
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public void fragmentResult(int requestCode, ApiResponse response) {
        // Clears the loading state first, then closes on success or keeps the dialog open and
        // toasts the server message.
        displaySimpleLoading(false);
        if (response.isSuccess()) {
            dismiss();
        }else{
            ToastUtil.toastShort(mContext, response.getMsg());
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displaySimpleLoading(false);
        // Shows a generic network-error text rather than the details of the error.
        ToastUtil.toastShort(mContext, getString(R.string.error_net));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void dismiss() {
        // Runs the base dismissal first, then hides the keyboard and loading state and reports
        // isPaySuccess to the dismiss listener if one is set.
        super.dismiss();
        HideSoftInput(mPayInputView);
        displaySimpleLoading(false);
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.dismiss(isPaySuccess);
        }
    }
    /**
     * NyProgressDialog is driven through static calls, so show attaches to the current activity
     * and dismiss takes no instance.
     */
    protected void displaySimpleLoading(boolean show) {
        if(show)
            NyProgressDialog.show(getActivity());
        else
            NyProgressDialog.dismiss();
    }


    @Override
    public void responseSuccess(boolean result, int requestCode, Object data) {
        // Clears the entered digits on every result so the next attempt starts empty.
        mPayInputView.cleanPsd();
        if (!result) {
            displaySimpleLoading(false);
            // On failure data is cast to ApiResponse for its message, and the dialog stays open
            // for another try.
            ToastUtil.toastShort(mContext, ((ApiResponse)data).getMsg());
        } else {
            isPaySuccess = true;
            if (result) {
                if (mOnPayPwdInputListener != null) {
                    // The refresh flags are raised only when a success listener exists, just
                    // before it is notified.
                    Constant.REFRESH_HOME = true;
                    Constant.REFRESH_MINE = true;
                    Constant.REFRESH_NUODOU = true;
                    mOnPayPwdInputListener.payPwdCheck(true, mInputPayPwd);
                }
                // dismiss runs after isPaySuccess is set, so the dismiss listener receives true.
                dismiss();
            }
        }
    }

    /**
     * Must be called before the dialog closes for the result to be reported.
     */
    public void setDialogDismissListener(PayPwdInputDialogFragment.OnDialogDismissListener onDialogDismissListener) {
        this.mOnDialogDismissListener = onDialogDismissListener;
    }

    /**
     * Once set, the close button calls this listener instead of dismissing the dialog.
     */
    public void setOnInputPayPwdListener(OnInputPayPwdListener onInputPayPwdListener) {
        this.mOnInputPayPwdListener = onInputPayPwdListener;
    }
}
