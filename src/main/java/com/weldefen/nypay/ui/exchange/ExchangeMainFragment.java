/*
 * Shows a horizontally paged set of exchange options, each pairing a source account with a target
 * account, and lets the user enter an amount to receive, preview the cost and balances, and pay
 * for it. On every resume the presenter is asked for the option list, and the answer (request code
 * 7) rebuilds the pager. Each edit of the amount recomputes the preview and queries a service fee,
 * whose answer (code 1) may recompute the cost with the fee included. Confirming posts an order
 * (answer code 5), which opens a password dialog whose payment answer (code 6) opens the result
 * page. mExchanges, the pager position, exchangeValue and mFee are shared by all these steps.
 */
package com.weldefen.nypay.ui.exchange;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.filter.CashierInputFilter;
import com.weldefen.commons.util.DensityUtil;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.AccExchange;
import com.weldefen.model.vo.Fee;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.TabPagerAdapter;
import com.weldefen.nypay.bean.OrderPay;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.TransContract;
import com.weldefen.nypay.di.component.DaggerTransComponent;
import com.weldefen.nypay.di.module.TransPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.AccountIntegrationEvent;
import com.weldefen.nypay.presenter.TransPresenter;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;
import com.weldefen.nypay.utils.CalculateUtil;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Acts as its own page listener, text watcher and presenter view, so every presenter answer comes
 * back through fragmentResult or showError.
 */
public class ExchangeMainFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TextWatcher, TransContract.View {
    @BindView(R.id.title_center)
    TextView title_center;
    @BindView(R.id.tv_tip)
    TextView mTipView;
    @BindView(R.id.title_right)
    TextView title_right;

    @BindView(R.id.rl_content)
    RelativeLayout mContentLayout;
    @BindView(R.id.tv_ex_title)
    TextView mExTitleText;
    @BindView(R.id.et_ex_value)
    EditText mExValueEdit;
    @BindView(R.id.tv_ex_type)
    TextView mExTypeText;
    @BindView(R.id.tv_ex_type_value)
    TextView mExTypeValueText;
    @BindView(R.id.tv_ex_rate)
    TextView mExRateText;
    @BindView(R.id.tv_ex_rate_value)
    TextView mExRateValueText;
    @BindView(R.id.tv_ex_left_balance)
    TextView mExLeftBalanceText;
    @BindView(R.id.tv_ex_left_balance_value)
    TextView mExLeftBalanceValueText;
    @BindView(R.id.tv_ex_right_balance)
    TextView mExRightBalanceText;
    @BindView(R.id.tv_ex_right_balance_value)
    TextView mExRightBalanceValueText;

    /**
     * Set by the first page whose source account type matches mAccountType and never reset, so
     * only the first pager build selects that page; later rebuilds keep position at 0.
     */
    private boolean isCurrentItem;

    @OnClick({R.id.btn_confirm, R.id.btn_ex_all})
    void exClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                exchangeConfirm();
                break;
            case R.id.btn_ex_all:
                exchangeAll();
                break;
        }
    }

    @BindView(R.id.tv_last_consumption)
    TextView mLastConsumptionText;
    @BindView(R.id.btn_confirm)
    Button mConfirm;
    @BindView(R.id.progress_circle)
    ProgressBar mCircleProgress;

    @BindView(R.id.viewpager)
    UltraViewPagerView mViewPager;

    /**
     * One ExchangeTypeFragment per AccExchange, in the same order as mExchanges, so a pager
     * position indexes both lists.
     */
    private List<Fragment> mFragments;
    private String mAccountType;

    private TransPresenter mPresenter;
    /**
     * Order returned for request code 5; it is later shown in the password dialog and passed to
     * the result page.
     */
    private OrderDetailEntity mEntity;
    private TabPagerAdapter mTabPagerAdapter;
    /**
     * Empty until the code 7 answer replaces it; every lookup by current pager item assumes it is
     * filled and matches mFragments.
     */
    private List<AccExchange> mExchanges;
    private View mRootView;

    /**
     * Source-side cost of the entered amount, rounded to two decimals. computeExchangeValues
     * writes it before loadFee sends it, and feeCalculation then overwrites it with the
     * fee-adjusted cost.
     */
    private Double exchangeValue;
    /**
     * Fee from the latest code 1 answer; cleared whenever the entered amount is zero, so an
     * earlier fee is not applied to an empty input.
     */
    private Fee mFee;

    public static ExchangeMainFragment getInstance(String balance, String fromType) {
        ExchangeMainFragment fragment = new ExchangeMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_balance", balance);
        bundle.putString("extra_from_type", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires creation through getInstance; without arguments getArguments() returns null and
        // this line throws.
        mAccountType = getArguments().getString("extra_from_type");
        mExchanges = new ArrayList<>();
        mPresenter = DaggerTransComponent.builder().applicationComponent(getAppComponent())
                .transPresenterModule(new TransPresenterModule(this)).build().getTransPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated, bound and initialised only once, so returning from a pushed
        // page reuses the same views without registering listeners again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.exchange_fragment_main, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the result or history page reloads the options
        // and balances through fragmentResult code 7.
        mPresenter.queryExchangePro();
    }

    private void initView() {
        // The tip is replaced only when both the config map and its key exist; otherwise the
        // layout text stays.
        if (Constant.mConfigMap != null) {
            if (Constant.mConfigMap.get("exchange01Tip") != null) {
                mTipView.setText(Constant.mConfigMap.get("exchange01Tip").configValue);
            }
        }
        mCircleProgress.setVisibility(View.GONE);
        mExValueEdit.setFilters(new InputFilter[]{new CashierInputFilter(-1.0)});
        // The loading overlay stays until the first presenter answer reaches fragmentResult or
        // showError.
        show(true);
        initWhiteStatus(null);
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.mine_title_fuli), getString(R.string.exchange_history));
        title_right.setOnClickListener(view -> pushFragment(ExchangeHistoryFragment.getInstance()));
        // Until the pager adapter exists, afterTextChanged only toggles the confirm button.
        mExValueEdit.addTextChangedListener(this);
    }

    /**
     * Example: with option source types [A, B, C] and mAccountType B, the first build opens on
     * position 1.
     */
    private void initViewPager(List<AccExchange> exchanges) {
        mFragments = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < exchanges.size(); i++) {
            mFragments.add(ExchangeTypeFragment.getInstance(exchanges.get(i)));
            if (TextUtils.equals(mAccountType, exchanges.get(i).sourceAcc.getAccType()) && !isCurrentItem) {
                isCurrentItem = true;
                position = i;
            }
        }
        mTabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), mFragments, null);
        // Keeps up to three pages on each side of the current one alive, so the page fragments are
        // not destroyed while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        mViewPager.setAdapter(mTabPagerAdapter);
        mViewPager.setPageTransformer(true, new MyPageTransform());
        mViewPager.setPageMargin(DensityUtil.dip2px(mContext, 12));
        mViewPager.addOnPageChangeListener(this);
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        // The pager is narrowed to the screen width less 64dp converted to pixels, with a 12dp gap
        // between pages.
        layoutParams.width = DensityUtil.getWidthInPx(mContext) - DensityUtil.dip2px(mContext, 64);
        mViewPager.setLayoutParams(layoutParams);
        mViewPager.setCurrentItem(position);
        // Called directly because a page that is already current does not raise onPageSelected,
        // and the labels must still be filled.
        displayView(mViewPager.getCurrentItem());
    }

    private void show(boolean isShow) {
        displaySimpleLoading(isShow, 0.2F, true);
    }

    /**
     * 兑换
     */
    private void exchangeConfirm() {
        // The amount is rounded half-up before checks. Example: with a maximum of "50.00", an
        // input of "60" shows error_balance_less, and an empty input or "0" shows
        // error_exchange_value.
        ExchangeTypeFragment fragment = (ExchangeTypeFragment) mFragments.get(mViewPager.getCurrentItem());
        Double sourceMaxValue = Double.parseDouble(fragment.getMaxExchangeValue());
        String inputAmt = mExValueEdit.getEditableText().toString();
        double amt = TextUtils.isEmpty(inputAmt) ? 0 : DoubleFormatTool.getRoundHalfUpDouble(inputAmt);
        //二次判断兑换额度是否为零
        if (amt == 0) {
            ToastUtil.toastShort(mContext, R.string.error_exchange_value, Gravity.CENTER);
            return;
        }
        //判断 兑换输入的额度 须小于等于 该可兑换额
        if (amt > sourceMaxValue) {
            ToastUtil.toastShort(mContext, R.string.error_balance_less, Gravity.CENTER);
            return;
        }
        show(true);
        AccExchange accExchange = mExchanges.get(mViewPager.getCurrentItem());
        // Confirm stays disabled until showError, the code 6 answer or the password dialog's
        // dismissal enables it again, so one order is posted per tap.
        mConfirm.setEnabled(false);
        // The answer arrives in fragmentResult as request code 5.
        mPresenter.postInternalTransOrder(String.valueOf(amt), accExchange.sourceAcc.getAccType(), accExchange.goodId);
    }

    private void exchangeAll() {
        ExchangeTypeFragment fragment = (ExchangeTypeFragment) mFragments.get(mViewPager.getCurrentItem());
        // Setting the text runs afterTextChanged, so the preview and fee query follow as if typed.
        mExValueEdit.setText(fragment.getMaxExchangeValue());
    }

    private void displayView(int position) {
        AccExchange exchangeVo = mExchanges.get(position);
        if (exchangeVo == null) {
            return;
        }
        // A target of type "100007" accepts only whole numbers; every other target also accepts a
        // decimal point.
        if (TextUtils.equals(exchangeVo.targetAcc.getAccType(), "100007")) {
            mExValueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mExValueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        String exchangeTitle = String.format(getString(R.string.format_exchange_title), exchangeVo.targetAcc.getAcctName());
        mExTitleText.setText(exchangeTitle);
        String type = String.format(getString(R.string.format_exchange_pay_object), exchangeVo.sourceAcc.getAcctName());
        String exchangeRate = String.format(getString(R.string.format_exchange_rate), TextUtils.concat(exchangeVo.sourceAcc.getAcctName(), ":", exchangeVo.targetAcc.getAcctName()));
        String exchangeLeftBalance = String.format(getString(R.string.format_exchange_left_balance), exchangeVo.sourceAcc.getAcctName());
        String exchangeRightBalance = String.format(getString(R.string.format_exchange_right_balance), exchangeVo.targetAcc.getAcctName());
        // The span offsets are fixed character counts into the formatted strings, so they depend
        // on the layout of the format resources. Changing those strings shifts which characters
        // turn yellow.
        mExTypeText.setText(getSpannable(type, 3, type.length() - 1, R.color.yellow_primary));
        mExRateText.setText(getSpannable(exchangeRate, 5, exchangeRate.length() - 1, R.color.yellow_primary));
        mExLeftBalanceText.setText(getSpannable(exchangeLeftBalance, 3, exchangeLeftBalance.length() - 2, R.color.yellow_primary));
        mExRightBalanceText.setText(getSpannable(exchangeRightBalance, 3, exchangeRightBalance.length() - 2, R.color.yellow_primary));
        computeExchangeValues(position);
    }

    /**
     * The input is an amount of the target account. Its cost is input × source radio ÷ target
     * radio, rounded to two decimals. Example: input 10 with source radio "100" and target radio
     * "1" gives a cost of 1000.00, which is subtracted from the source balance.
     */
    private void computeExchangeValues(int position) {
        AccExchange accExchange = mExchanges.get(position);
        String inputValues = mExValueEdit.getEditableText().toString();
        double exchangeDoubleValue = TextUtils.isEmpty(inputValues) ? 0 : Double.parseDouble(inputValues);
        if (exchangeDoubleValue == 0) {
            mFee = null;
        }
        String exchangeRate = String.valueOf(TextUtils.concat(accExchange.sourceAcc.getRadio(), ":", accExchange.targetAcc.getRadio()));
        mExRateValueText.setText(exchangeRate);
        //兑换
        boolean isIntegral = TextUtils.equals(accExchange.sourceAcc.getAccType(), "100007");
        exchangeValue = DoubleFormatTool.divide(DoubleFormatTool.multiply(exchangeDoubleValue, Double.parseDouble(accExchange.sourceAcc.getRadio())), Double.parseDouble(accExchange.targetAcc.getRadio()), 2);
        String exchangeValues = isIntegral ? DoubleFormatTool.valueFormatWithIntegerUpTwo(String.valueOf(exchangeValue)) : DoubleFormatTool.valueFormatWithTwo(String.valueOf(exchangeValue));
        mExTypeValueText.setText(exchangeValues);
        //余额
        Double sourceBanlance = DoubleFormatTool.getRoundHalfUpDouble(accExchange.sourceAcc.getBalance());
        Double restSourceBanlance = DoubleFormatTool.subtract(sourceBanlance, exchangeValue);
        String restSourceBanlanceString = isIntegral ? DoubleFormatTool.valueFormatWithIntegerUpTwo(String.valueOf(restSourceBanlance)) : DoubleFormatTool.valueFormatWithTwo(String.valueOf(restSourceBanlance));
        mExLeftBalanceValueText.setText(restSourceBanlanceString);
        // The target side reads as "balance+input", with only the balance prefix tinted textColor.
        String exchangeRightBalance = String.valueOf(TextUtils.concat(accExchange.targetAcc.getBalance(), "+", DoubleFormatTool.valueFormatWithTwo(inputValues)));
        mExRightBalanceValueText.setText(getSpannable(exchangeRightBalance, 0, accExchange.targetAcc.getBalance().length(), R.color.textColor));
        String exchangeResult = String.format(getString(R.string.format_exchange_result), exchangeValues, accExchange.sourceAcc.getAcctName());
        // Only the first three characters of the result line are coloured black.
        mLastConsumptionText.setText(getSpannable(exchangeResult, 0, 3, android.R.color.black));
    }

    /**
     * Runs only after a valid fee arrives. It recomputes the cost the same way as
     * computeExchangeValues, combines it with the fee through CalculateUtil.exchangeFee, and shows
     * the fee-adjusted cost and source balance.
     */
    private void feeCalculation() {
        AccExchange accExchange = mExchanges.get(mViewPager.getCurrentItem());
        if (accExchange == null) {
            return;
        }
        // Without a fee, the preview from computeExchangeValues is left as it is.
        if (mFee == null) {
            return;
        }
        boolean isIntegral = TextUtils.equals(accExchange.sourceAcc.getAccType(), "100007");
        Timber.e("exhangeValue=" + exchangeValue + ">>");
        if (mFee != null) {
            Timber.e("mFee=" + mFee.validFlag + ">>" + mFee.serviceFee);
        }
        String inputValues = mExValueEdit.getEditableText().toString();
        double exchangeDoubleValue = TextUtils.isEmpty(inputValues) ? 0 : Double.parseDouble(inputValues);
        if (exchangeDoubleValue == 0) {
            mFee = null;
        }
        exchangeValue = DoubleFormatTool.divide(DoubleFormatTool.multiply(exchangeDoubleValue, Double.parseDouble(accExchange.sourceAcc.getRadio())), Double.parseDouble(accExchange.targetAcc.getRadio()), 2);
        // A fee that is absent or not flagged 1 counts as "0".
        String fee = mFee != null && mFee.validFlag == 1 ? mFee.serviceFee : "0";
        String feeValues = CalculateUtil.exchangeFee(String.valueOf(exchangeValue), fee);
        // A zero cost shows "0.00" whatever the fee result.
        if (exchangeValue == 0) {
            feeValues = "0.00";
        }
        Timber.e("lastAmt=" + feeValues + ">>");
        //格式化数量
        feeValues = DoubleFormatTool.parseBigPrice(feeValues);
        // exchangeValue becomes the fee-adjusted amount parsed back from the formatted string; the
        // next edit recomputes it without the fee.
        exchangeValue = DoubleFormatTool.getRoundHalfUpDouble(feeValues);
        String exchangeValues = isIntegral ? DoubleFormatTool.valueFormatWithIntegerUpTwo(feeValues) : DoubleFormatTool.valueFormatWithTwo(feeValues);
        mExTypeValueText.setText(exchangeValues);
        //余额
        double restSourceBanlance = DoubleFormatTool.subtract(Double.parseDouble(accExchange.sourceAcc.getBalance()), exchangeValue);
        String restSourceBanlanceString = isIntegral ? DoubleFormatTool.valueFormatWithIntegerUpTwo(String.valueOf(restSourceBanlance)) : DoubleFormatTool.valueFormatWithTwo(String.valueOf(restSourceBanlance));
        mExLeftBalanceValueText.setText(restSourceBanlanceString);
        String exchangeResult = String.format(getString(R.string.format_exchange_result), isIntegral ? DoubleFormatTool.valueFormatWithIntegerUpTwo(String.valueOf(exchangeValue)) : DoubleFormatTool.valueFormatWithTwo(String.valueOf(exchangeValue)), accExchange.sourceAcc.getAcctName());
        mLastConsumptionText.setText(getSpannable(exchangeResult, 0, 3, android.R.color.black));
    }

    private void resetView() {
        // The watcher is detached while clearing, so emptying the fields starts neither a
        // recompute nor a fee query.
        mExValueEdit.removeTextChangedListener(this);
        mExValueEdit.setText("");
        mExTypeValueText.setText("");
        mExLeftBalanceValueText.setText("");
        mExRightBalanceValueText.setText("");
        mLastConsumptionText.setText("");
        mExValueEdit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Confirm is enabled only while the field has text. Before the pager is built, nothing
        // else can run because mExchanges has no entry for the current item.
        mConfirm.setEnabled(!TextUtils.isEmpty(s));
        if (mTabPagerAdapter == null || mTabPagerAdapter.getCount() <= 0) {
            return;
        }
        int index = mViewPager.getCurrentItem();
        computeExchangeValues(index);
        // Must follow computeExchangeValues, since loadFee sends the exchangeValue that call has
        // just written.
        loadFee();
    }

    private void loadFee() {
        AccExchange accExchange = mExchanges.get(mViewPager.getCurrentItem());
        if (accExchange == null) {
            return;
        }
        // The small spinner is hidden again by fragmentResult or showError for any answer.
        feeLoading(true);
        // The fee answer returns as request code 1, carrying the Fee for this option and cost.
        mPresenter.queryServiceFee(accExchange.goodId, String.valueOf(exchangeValue), accExchange.sourceAcc.getAccType());
    }

    private void feeLoading(boolean isLoading) {
        mCircleProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clearing the field runs afterTextChanged as well, and then displayView redraws the
        // labels for the new page.
        mExValueEdit.setText("");
        displayView(position);
    }

    /**
     * Tints characters from start up to end with the resource colour. The exclusive-inclusive flag
     * lets text inserted at end take the same colour.
     */
    private SpannableStringBuilder getSpannable(String text, int start, int end, int color) {
        SpannableStringBuilder spannedText = new SpannableStringBuilder(text);
        spannedText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannedText;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment destroyed before its views were bound.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (mExValueEdit != null) {
            mExValueEdit.removeTextChangedListener(this);
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public void showError(com.weldefen.model.api.Error msg) {
        // Undoes each loading state that exchangeConfirm and loadFee set, so the user can retry.
        show(false);
        mConfirm.setEnabled(true);
        feeLoading(false);
    }

    @Override
    public void fragmentResult(int requestCode, ApiResponse response) {
        // Both loading indicators are cleared for every request code before dispatching.
        show(false);
        feeLoading(false);
        if (requestCode == 7) {
            if (response.isSuccess()) {
                mContentLayout.setVisibility(View.VISIBLE);
                // The list replaces mExchanges and rebuilds the pager on every answer, which
                // happens on each resume.
                List<AccExchange> list = (List<AccExchange>) response.getT();
                mExchanges = list;
                initViewPager(list);
            } else {
                ToastUtil.toastShort(mContext, response.getMsg());
            }
        } else if (requestCode == 5) {
            if (response.isSuccess()) {
                mEntity = (OrderDetailEntity) response.getT();
                showPayDialog(mEntity);
            } else {
                ToastUtil.toastShort(mContext, response.getMsg());
            }
        } else if (requestCode == 6) {
            // Handled whether or not the response reports success. The event is posted every time
            // so account views elsewhere can refresh.
            int status = response.getResponseStatus();
            RxBus.getInstance().post(new AccountIntegrationEvent(true));
            if (mEntity != null) {
                mEntity.mExchange = mExchanges.get(mViewPager.getCurrentItem());
            }
            //支付成功后去查询结果页面
            if (status == 0 || status == 1) {// 支付成功
                mExValueEdit.setText("");
                resetView();
            } else {
                mEntity.resultMessage = response.getMsg();
            }
            mConfirm.setEnabled(true);
            pushFragment(PayResultFragment.getInstance(PayResultFragment.ResultType.RESULT_EXCHANGE, response.getResponseStatus(), mEntity));
        } else if (requestCode == 1 && response.isSuccess() && response.getT() != null) {
            mFee = (Fee) response.getT();
            if (mFee != null && mFee.validFlag == 1) {//已经开通
                feeCalculation();
            }
        }
    }

    private void showPayDialog(final OrderDetailEntity entity) {
        final AccExchange accExchange = mExchanges.get(mViewPager.getCurrentItem());
        OrderPay pay = new OrderPay();
        // Source type "100007" shows the deducted amount in integer format and sets aacType; other
        // sources show deductAmt unchanged.
        if (TextUtils.equals(accExchange.sourceAcc.getAccType(), "100007")) {
            pay.aacType = "100007";
            pay.transAmt = DoubleFormatTool.getIntegerFormat(entity.deductAmt);
        } else {
            pay.transAmt = entity.deductAmt;
        }

        pay.payTitle = accExchange.sourceAcc.getAcctName();
        pay.orderDetailEntity = entity;
        // Loading is shown only when isOk sends the payment, and dismissal
        // always re-enables confirm.
        PayPwdInputDialogFragment.showAllowingStateLoss(getChildFragmentManager(), pay, (isOk, inputPwd) -> {
            if (isOk) {
                show(true);
                // The payment answer returns through fragmentResult as request code 6.
                mPresenter.payInternalTransOrder(entity.orderNo, inputPwd, accExchange.sourceAcc.getAccType(), accExchange.goodId);
            }
        }).setOnDialogDismissListener(() -> mConfirm.setEnabled(true));
    }

    @Override
    public boolean isInactive() {
        return false;
    }
}
