/*
 * Lets a user gift part of their welfare balance to another user identified by mobile number.
 * Edits to the mobile and amount fields trigger checks. A valid mobile that is not the user's own
 * starts a customer lookup whose answer fills a masked, read-only recipient name. The amount is
 * checked against the shared balance in Constant.mBalance, and the submit button is enabled only
 * while both checks pass. Submitting asks for confirmation, creates a send order and shows a
 * pay-password dialog for it; the payment result clears the form, lowers the balance on success
 * and opens the result page, with presenter callbacks told apart by request code.
 */
package com.weldefen.nypay.ui.welfare;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.filter.CashierInputFilter;
import com.weldefen.commons.util.DeviceUtil;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.OrderPay;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.CustomInfoContract;
import com.weldefen.nypay.contract.TransContract;
import com.weldefen.nypay.di.component.DaggerCustomerInfoComponent;
import com.weldefen.nypay.di.component.DaggerTransComponent;
import com.weldefen.nypay.di.module.CustomerInfoPresenterModule;
import com.weldefen.nypay.di.module.TransPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.CustomerInfoPresenter;
import com.weldefen.nypay.presenter.TransPresenter;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;
import com.weldefen.nypay.utils.NoahUtil;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;
import com.weldefen.nypay.widget.AndroidBug5497Workaround;

/**
 * 福利额度转赠
 */
public class QuotaGiftFragment extends BaseFragment implements TransContract.View, CustomInfoContract.View {

    /**
     * Set true only by a successful recipient lookup in responseSuccess, and cleared when the
     * lookup fails or the number is the user's own; post also requires it before submitting.
     */
    boolean isMobileOk = false;
    /**
     * Set by checkWelAmt when the amount is within the balance and has at most eight integer
     * digits; together with isMobileOk it decides whether the submit button is enabled.
     */
    boolean isWelValue = false;
    @BindView(R.id.fl_item_quota)
    FrameLayout mQuotaLayout;
    @BindView(R.id.iv_quota_name)
    TextView mQuotaNameText;
    @BindView(R.id.tv_welfare_value)
    TextView mWelfareValueText;
    @BindView(R.id.et_user_mobile)
    EditText mUserMobileEdit;
    @BindView(R.id.et_user_name)
    EditText mUserNameEdit;
    @BindView(R.id.tv_gift_money)
    EditText mGiftMoneyEdit;
    @BindView(R.id.tv_final_money)
    TextView mFinalMoneyText;
    @BindView(R.id.btn_add)
    Button mAddButton;
    @BindView(R.id.tv_tip)
    TextView mTipView;
    @BindView(R.id.fl_loading)
    FrameLayout mLoadingLayout;
    private View rootView;
    /**
     * Copy of the shared Constant.mBalance, refreshed on attach and each time showBalance runs;
     * used to limit amount input and to validate amounts.
     */
    private String mBalance;
    private String maxBalance;
    private OrderDetailEntity mOrderEntity;//预存订单信息
    private TransPresenter mPresenter;
    private CustomerInfoPresenter mCustomerPresenter;
    /**
     * Number of the send order awaiting payment, saved in showPayDialog and copied into the result
     * record in fragmentResult.
     */
    private String mOrderNo = null;

    /**
     * 创建Fragment
     */
    public static QuotaGiftFragment getInstance(String balance) {
        QuotaGiftFragment fragment = new QuotaGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_balance", balance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here so that initView, which runs later from onCreateView, can size the amount
        // input filter from the balance.
        mBalance = Constant.mBalance;
        // Two presenters report back to this view: the trans presenter handles order creation and
        // payment, and the customer presenter handles the recipient lookup.
        mPresenter = DaggerTransComponent.builder()
                .applicationComponent(getAppComponent())
                .transPresenterModule(new TransPresenterModule(this))
                .build().getTransPresenter(); //注入Presenter

        mCustomerPresenter = DaggerCustomerInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .customerInfoPresenterModule(new CustomerInfoPresenterModule(this))
                .build().getCustomerInfoPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a later call returns the same tree and binding and
        // initView run only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.quota_fragment_gift, null);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the shared balance on each resume so the shown amount follows changes made
        // elsewhere, such as after a completed gift.
        showBalance();
    }

    private void showBalance() {
        mBalance = Constant.mBalance;
        mWelfareValueText.setText(DoubleFormatTool.valueFormatWithTwo(String.valueOf(mBalance)));
    }

    private void initView() {
        // Tip text comes from the config map entry send01Tip when it exists; otherwise the
        // layout's own text stays.
        if (Constant.mConfigMap != null && Constant.mConfigMap.get("send01Tip") != null) {
            mTipView.setText(Constant.mConfigMap.get("send01Tip").configValue);
        }
        showBalance();
        mWelfareValueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        //进入界面时触发
        mQuotaLayout.setBackground(ContextCompat.getDrawable(getBaseActivity(), R.drawable.card_shape_welfare_normal));
        mQuotaNameText.setVisibility(View.VISIBLE);
        //转换金额提示
        displayFinalMoney("");
        //输入框默认不可用
        mUserNameEdit.setEnabled(false);
        //按余额限制输入金额
        InputFilter[] filters = {new CashierInputFilter(mBalance != null ? Double.parseDouble(mBalance) : -1)};
        // The filter built above takes the parsed balance as its limit, or -1 when no balance is
        // known.
        mGiftMoneyEdit.setFilters(filters);

        // The watcher gets the submit button and the three inputs; its callback reports which view
        // changed, and only the mobile and amount fields trigger checks, the amount also
        // refreshing the summary line.
        ShowBtnTextWatcher.getInstance().initInputEvent(mAddButton, new TextView[]{mUserMobileEdit, mUserNameEdit,
                        mGiftMoneyEdit},
                view -> {
                    switch (view.getId()) {
                        case R.id.et_user_mobile:
                            checkMobile(mUserMobileEdit.getText().toString());
                            break;
                        case R.id.tv_gift_money:
                            checkWelAmt(mGiftMoneyEdit.getText().toString());
                            displayFinalMoney(mGiftMoneyEdit.getText().toString());
                            break;

                    }
                });

        // Posted so it runs after layout, when the amount field has its on-screen position; the
        // top y coordinate is handed to AndroidBug5497Workaround.
        mGiftMoneyEdit.post(() -> {
            int[] location = new int[2];
            mGiftMoneyEdit.getLocationOnScreen(location);
            AndroidBug5497Workaround.setResizeHeight(location[1]);

        });
    }

    /**
     * 提交按钮
     */
    @OnClick(R.id.btn_add)
    void post() {
        //判断手机号码是否正确
        if (!RegexUtil.checkMobile(mUserMobileEdit.getEditableText().toString()) || !isMobileOk) {
            // Checks stop at the first failure; this one is reached when the number fails the
            // mobile format or no successful lookup has set isMobileOk.
            ToastUtil.toastShort(mContext, R.string.error_input_mobile);

        } else if (TextUtils.isEmpty(mUserNameEdit.getEditableText().toString())) {
            ToastUtil.toastShort(mContext, "请输入受赠人姓名");

        } else if (Double.parseDouble(mGiftMoneyEdit.getEditableText().toString()) == 0) {
            // The amount is parsed as a double, so an entry such as 0.00 also counts as zero.
            ToastUtil.toastShort(mContext, R.string.error_gift_zero);

        } else if (Double.parseDouble(mGiftMoneyEdit.getEditableText().toString())
                > Double.parseDouble(mBalance)) {
            // Compared as plain doubles; e.g. with a balance of 100.00, an amount of 100.01 lands
            // here.
            ToastUtil.toastShort(mContext, R.string.error_balance_less);

        } else {
            //弹出确认赠送框
            PopupWindowUtils.show(mContext, getString(R.string.welfare_quota_trans_warn), getString(R.string
                            .txt_confirm),
                    () -> {
                        // The button is disabled before the order is created so a second tap
                        // cannot create another; it is enabled again on order failure, on error,
                        // or when the pay dialog closes.
                        PopupWindowUtils.dismiss();
                        //转赠入口
                        mAddButton.setEnabled(false);
                        createSendOrder();
                    });
        }
    }

    /**
     * 添加额度转赠逻辑
     */
    private void createSendOrder() {
        // Shows the loader until fragmentResult or showError hides it. The order uses the raw
        // mobile and amount text plus the sender's own mobile and the fixed tag android;
        // fragmentResult's request-code-4 branch expects the created order entity.
        displayLoading(true);
        //调用API接口进行操作
        String recMobilePhone = mUserMobileEdit.getEditableText().toString();
        String goodAmt = mGiftMoneyEdit.getEditableText().toString();
        mPresenter.postWelfareSendOrder(recMobilePhone, goodAmt
                , UserRepository.getMobile(mContext), "android");

    }

    /**
     * 校验福利金额是否满足条件
     */
    private void checkWelAmt(String welfareVal) {
        // Cleared first so any rejected amount, including empty input, leaves it false. Both sides
        // are rounded half-up before comparing, and an integer part longer than eight digits, e.g.
        // 123456789.5 giving 123456789, is refused.
        isWelValue = false;
        if (!TextUtils.isEmpty(welfareVal) && !TextUtils.isEmpty(mBalance)) {
            if (DoubleFormatTool.getRoundHalfUpDouble(welfareVal) > DoubleFormatTool.getRoundHalfUpDouble
                    (mBalance)) {
                ToastUtil.toastShort(mContext, R.string.error_balance_less);
            } else if (welfareVal.split("\\.")[0].length() > 8) {
                //限制领取最大额度
                ToastUtil.toastShort(mContext, R.string.error_welfare_gift_exceed_max);
            } else {
                isWelValue = true;
                addButtonState();
            }
        }
    }

    /**
     * 校验手机号是否正确；
     */
    private void checkMobile(String mobile) {
        // An invalid number only clears the name; isMobileOk keeps its earlier value, but post
        // checks the format again before submitting.
        if (RegexUtil.checkMobile(mobile)) {
            // A user cannot gift to their own mobile; in that case no lookup is made and
            // isMobileOk is cleared together with the recipient name.
            if (TextUtils.equals(mobile, UserRepository.getMobile(mContext))) {
                isMobileOk = false;
                mUserNameEdit.setText("");
                addButtonState();
                ToastUtil.toastShort(mContext, getString(R.string.error_mobile_equal));
            } else {
                // The lookup answer is handled by responseSuccess's request-code-5 branch, which
                // fills the name and sets isMobileOk.
                displayLoading(true);
                mCustomerPresenter.queryCustomerInfo(mobile, DeviceUtil.getAndroidId(getActivity()));
            }
        } else {
            mUserNameEdit.setText("");
        }
    }

    /**
     * 显示转赠金额
     */
    private void displayFinalMoney(String goodAmt) {
        // Empty input shows the default prompt; otherwise the amount is formatted to two decimals
        // and inserted into the format string.
        if (TextUtils.isEmpty(goodAmt)) {
            //显示默认值
            mFinalMoneyText.setText(getString(R.string.welfare_send_for));
        } else {
            //显示转赠金额
            String final_money =
                    String.format(getString(R.string.format_final_gift_money),
                            DoubleFormatTool.valueFormatWithTwo(goodAmt));
            SpannableStringBuilder style = new SpannableStringBuilder(final_money);
            // Colors from character index 5 to the end, so the first five characters keep the
            // default color; e.g. a 12-character text gets indices 5 to 11 highlighted.
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getBaseActivity(), R.color.yellow_primary)),
                    5,
                    final_money.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mFinalMoneyText.setText(style);
        }
    }

    @Override
    public void fragmentResult(int requestCode, ApiResponse data) {
        // Both branches end the loader started by createSendOrder.
        displayLoading(false);
        // Request 14 carries the payment result. The record is filled from the form and the saved
        // order number before clearText can run, so the gifted amount survives clearing.
        if (requestCode == 14) {

            OrderDetailEntity result = new OrderDetailEntity();
            int code = data.getResponseStatus();
            result.customerName = mUserNameEdit.getEditableText().toString();
            result.recMobilePhone = mUserMobileEdit.getEditableText().toString();
            result.goodAmt = mGiftMoneyEdit.getEditableText().toString();
            result.orderNo = mOrderNo;
            // Statuses 0 and 1 clear the form; any other status keeps the input and passes the
            // server message to the result page. Only status 0 deducts the amount from the shared
            // balance and refreshes the display.
            if (code == 0 || code == 1) {
                //转赠成功进入成功页面,清空界面中数据
                clearText();
            } else {
                result.resultMessage = data.getMsg();
            }
            //减少额度
            if (code == 0) {
                NoahUtil.subBalance(result.goodAmt);
                showBalance();
            }
            //跳转到处理结果界面
            pushFragment(PayResultFragment
                    .getInstance(2, data
                            .getResponseStatus
                                    (), result));

        } else if (requestCode == 4) {
            // Request 4 is order creation: a success carries the OrderDetailEntity that is kept
            // and paid through the password dialog, while a failure re-enables submit and shows
            // the message.
            if (data.isSuccess()) {
                mOrderEntity = (OrderDetailEntity) data.getT();
                showPayDialog(mOrderEntity);
            } else {
                //订单创建失败
                mAddButton.setEnabled(true);
                ToastUtil.toastShort(mContext, data.getMsg());
            }
        }
    }

    /**
     * 显示支付弹框
     */
    private void showPayDialog(OrderDetailEntity entity) {
        // Kept so the payment result in fragmentResult can report this order number.
        mOrderNo = entity.orderNo;
        OrderPay orderPay = new OrderPay();
        orderPay.transAmt = entity.sendAmt;
        orderPay.payTitle = "诺豆赠送";
        orderPay.orderDetailEntity = entity;
        orderPay.payResultType = 2;
        // The amount to pay is the entity's sendAmt. Entering the password calls the pay API with
        // this order's number, and when the dismiss listener fires, cancelOrder re-enables the
        // submit button.
        PayPwdInputDialogFragment.showAllowingStateLoss(
                getChildFragmentManager(),
                orderPay, (isPayPwdCorrect, payPwd) -> {
                    //调用支付接口
                    mPresenter.postWelFarePaySendOrder(entity.orderNo,
                            payPwd);
                }).setOnDialogDismissListener(() -> {
            //弹框关闭时
            cancelOrder();
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        mAddButton.setEnabled(true);
    }

    /**
     * 清空数据
     */
    private void clearText() {
        mUserNameEdit.setText("");
        mUserMobileEdit.setText("");
        mGiftMoneyEdit.setText("");
        // The summary line is reset directly to the default prompt text.
        mFinalMoneyText.setText(getString(R.string.welfare_send_for));
    }

    @Override
    public void actionLogin() {
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {

        // Only 400 and 500 show the network toast; every error hides the loader and re-enables
        // submit so the user can try again.
        if (error.errorCode() == 400 ||
                error.errorCode() == 500) {
            ToastUtil.toastShort(mContext, R.string.error_net);
        }
        displayLoading(false);
        mAddButton.setEnabled(true);
    }

    @Override
    public void responseSuccess(int requestCode, Object data) {
        displayLoading(false);
        // A null payload is ignored once the loader is hidden.
        if (data == null) {
            return;
        }
        if (requestCode == 5) {
            ApiResponse response = (ApiResponse) data;
            if (response.isSuccess()) {
                String name = (String) response.getT();
                // The found name is shown masked through hideSimpleUserName, and the field stays
                // non-editable.
                mUserNameEdit.setText(RegexUtil.hideSimpleUserName(name));
                mUserNameEdit.setEnabled(false);
                isMobileOk = true;
            } else {
                //提示错误信息
                isMobileOk = false;
                ToastUtil.toastShort(mContext, response.getMsg());
            }
            addButtonState();
        }
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    /**
     * 检测按钮是否显示激活状态
     */
    private void addButtonState() {
        // Enabled only when both the recipient lookup and the amount check have passed.
        if (isMobileOk && isWelValue) {
            mAddButton.setEnabled(true);
        } else {
            mAddButton.setEnabled(false);
        }
    }

    @Override
    public void displayLoading(boolean display) {
        // The loading overlay is either shown or removed from layout entirely.
        mLoadingLayout.setVisibility(display ? View.VISIBLE : View.GONE);
    }
}
