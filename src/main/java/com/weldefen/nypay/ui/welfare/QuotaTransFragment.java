/*
 * Screen for converting part of a balance: the user enters an amount, then either a paid price or
 * a discount rate (each derived from the other), and the fragment queries a service fee and shows
 * the final amount before allowing submission. Three presenters built in onAttach report back
 * through responseSuccess and fragmentResult, where a numeric type selects the handler. In the
 * default mode the goods id depends on whether the amount equals the price. When coupon cards
 * arrive, the accelerator switch turns on: the price follows the amount, each card gets its own
 * fee query, and the selected card's code becomes the goods id. Submission runs as a chain:
 * addClick validates and calls checkTransRule, a type 19 success calls checkOrderRule, a type 22
 * success opens the password dialog, and type 2 carries the order outcome.
 */
package com.weldefen.nypay.ui.welfare;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.weldefen.commons.filter.CashierInputFilter;
import com.weldefen.commons.util.AppKeyBoardUtil;
import com.weldefen.commons.util.DensityUtil;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.StringUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.CardCouponBean;
import com.weldefen.model.vo.Fee;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.OrderPay;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BankContract;
import com.weldefen.nypay.contract.CouponContract;
import com.weldefen.nypay.contract.TransContract;
import com.weldefen.nypay.di.component.DaggerBankComponent;
import com.weldefen.nypay.di.component.DaggerCouponComponent;
import com.weldefen.nypay.di.component.DaggerTransComponent;
import com.weldefen.nypay.di.module.BankPresenterModule;
import com.weldefen.nypay.di.module.CouponPresenterModule;
import com.weldefen.nypay.di.module.TransPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.WelfareListEvent;
import com.weldefen.nypay.presenter.BankPresenter;
import com.weldefen.nypay.presenter.CouponPresenter;
import com.weldefen.nypay.presenter.TransPresenter;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;
import com.weldefen.nypay.utils.CalculateUtil;
import com.weldefen.nypay.utils.NoahUtil;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.widget.AndroidBug5497Workaround;
import com.weldefen.nypay.widget.TextsMarqueeView;

import java.util.List;
import java.util.Objects;

/**
 * 异色福利兑换
 */


public class QuotaTransFragment extends BaseFragment implements TextWatcher, TransContract.View,
        CouponContract.View, BankContract.View {

    private TransPresenter mPresenter;

    /**
     * Goods id sent with fee queries. initView sets it to a fixed id, then getNotCheckedGoodsId
     * replaces it in default mode and the selected card's code replaces it in accelerator mode.
     */
    private String mGoodsId;

    @BindView(R.id.cv_welfare)
    CardView mWelFareCardViewGroup;

    @BindView(R.id.fl_item_quota)
    FrameLayout mQuotaLayout;

    @BindView(R.id.iv_quota_name)
    TextView mQuotaNameText;

    @BindView(R.id.tv_tip)
    TextView mTipView;

    @BindView(R.id.marquee_view)
    TextsMarqueeView marqueeView;

    @BindView(R.id.tv_final_money)
    TextView mFinalMoneyText;

    @BindView(R.id.et_discount)
    EditText mTransDiscountEdit;

    @BindView(R.id.tv_trans_num)
    EditText mTransNumEdit;


    @BindView(R.id.tv_trans_price)
    EditText mTransPriceEdit;

    @BindView(R.id.error_btn)
    Button mAddButton;

    @BindView(R.id.rl_accelerator)
    RelativeLayout mAcceleratorLayout;

    @BindView(R.id.rv_accelerator)
    RecyclerView mRecyclerView;

    @BindView(R.id.switch_accelerator)
    Switch mAcceleratorSwitch;

    @BindView(R.id.pb_circle)
    ProgressBar mCircleProgress;

    @BindView(R.id.tv_welfare_value)
    TextView mWelfareValueText;

    @BindView(R.id.table_layout_bottom)
    TableLayout table_layout_bottom;

    /**
     * Cached inflated view, kept across onCreateView calls so the layout is inflated and bound
     * only once per fragment instance.
     */
    private View rootView;

    private WelfareMenuAdapter mAdapter;

    /**
     * True when the marquee has content; onResume and onStop resume or pause rolling only in that
     * case.
     */
    private boolean isMarquee;

    /**
     * Fee read by calculateFinalMoney: the single queried fee in default mode, or the selected
     * card's fee in accelerator mode.
     */
    private Fee mFee;

    /**
     * Copied from Constant.mBalance on each resume; addClick rejects amounts above it.
     */
    private String mBalance;

    /**
     * Final amount last computed by calculateFinalMoney, reported as the sent amount when an order
     * succeeds.
     */
    private String mTransAmt;

    /**
     * Index of the selected card in list, or -1 when none is selected; the adapter shows only the
     * row at this index as checked.
     */
    private int mTransCurrentPosition = -1;

    private CouponPresenter mCouponPresenter;


    /**
     * Cards from the coupon query; each carries its own fee and fee-loaded flag, used in
     * accelerator mode.
     */
    List<CardCouponBean> list;

    /**
     * Default-mode flag, set false when a fee query starts and true when its reply arrives;
     * enableAdd keeps the button disabled until then.
     */
    private boolean feeLoadingFinish = false;



    /**
     * Rows for the coupon cards, each with a name, a wait-time and fee line, and a switch that
     * reflects the current selection.
     */
    private class WelfareMenuAdapter extends BaseQuickAdapter<CardCouponBean, BaseViewHolder> {

        WelfareMenuAdapter(List<CardCouponBean> data) {
            super(R.layout.list_item_acclerator, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CardCouponBean item) {
            helper.setText(R.id.tv_name, item.cardName);
            if (!TextUtils.isEmpty(item.res1)) {
                item.parseRes1();
            }
            // autoBuyTime is whole seconds, shown in the largest fitting unit with integer
            // division: 45 gives 45秒, 90 gives 1分钟, 7200 gives 2小时.
            if (!TextUtils.isEmpty(item.autoBuyTime)) {
                int sec = Integer.parseInt(item.autoBuyTime);
                String unit = null;
                String time = null;
                if (sec < 60) {
                    unit = String.valueOf(sec) + "秒";
                    // The card's service fee fills the second placeholder; a card whose fee hasn't
                    // arrived yet shows 0.
                    time = String.format(mContext.getString(R.string.format_welfare_trans_info), unit,
                            item.mFee != null ? item.mFee.serviceFee : "0");
                } else if (sec >= 60 && sec < 60 * 60) {
                    unit = String.valueOf(sec / 60) + "分钟";
                    time = String.format(mContext.getString(R.string.format_welfare_trans_info), unit,
                            item.mFee != null ? item.mFee.serviceFee : "0");
                } else if (sec >= 60 * 60) {
                    unit = String.valueOf(sec / 60 / 60) + "小时";
                    time = String.format(mContext.getString(R.string.format_welfare_trans_info), unit,
                            item.mFee != null ? item.mFee.serviceFee : "0");
                }
                // Colours unit.length() characters starting at index 2 of the formatted text, so
                // the unit is highlighted only if the format string places it at that offset.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(time);
                StringUtil.getSpannable(
                        mContext,
                        spannableStringBuilder,
                        2,
                        2 + unit.length(),
                        R.color.yellow_primary
                );
                helper.setText(R.id.tv_info, spannableStringBuilder);
            }

            // Only the row at mTransCurrentPosition is checked, which is why item clicks call
            // notifyDataSetChanged to redraw every row.
            helper.setChecked(R.id.switch_accelerator_item, QuotaTransFragment.this.mTransCurrentPosition == helper.getAdapterPosition());

            //监听子控件点击事件
            helper.addOnClickListener(R.id.switch_accelerator_item);
            helper.addOnClickListener(R.id.tv_name);
            helper.addOnClickListener(R.id.tv_info);
        }
    }


    private BankPresenter mBankPresenter;

    public static QuotaTransFragment getInstance(String balance) {
        QuotaTransFragment fragment = new QuotaTransFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_balance", balance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Presenters are built here, before onCreateView, so they already exist when initView runs
        // its first fee query; the bank card lookup then starts immediately.
        mPresenter = DaggerTransComponent
                .builder()
                .applicationComponent(getAppComponent())
                .transPresenterModule(new TransPresenterModule(this))
                .build()
                .getTransPresenter();

        mCouponPresenter = DaggerCouponComponent
                .builder()
                .applicationComponent(getAppComponent())
                .couponPresenterModule(new CouponPresenterModule(this))
                .build()
                .getCouponPresenter();

        mBankPresenter = DaggerBankComponent
                .builder()
                .applicationComponent(getAppComponent())
                .bankPresenterModule(new BankPresenterModule(this))
                .build()
                .getBankPresenter();
        mBankPresenter.findCustomerCardByCustomerId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // On a later onCreateView the cached view is returned as is, so initView and its fee query
        // don't run again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.quota_fragment_trans, null);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The marquee lines are shown later by displayMarqueeView when a type 23 reply reaches
        // fragmentResult.
        mPresenter.queryBarrage("03");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the shared balance on every resume, so a balance changed elsewhere or reduced
        // after a successful order is shown.
        showBalance();

        if (isMarquee) {
            marqueeView.continueRoll();
        }
    }

    private void showBalance() {
        mBalance = Constant.mBalance;
        mWelfareValueText.setText(DoubleFormatTool.valueFormatWithTwo(mBalance));
    }

    private void initView() {
        initWhiteStatus(null);
        ImmersionBar.with(getBaseActivity())
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();

        // Initial goods id. refreshFee(false) replaces it through getNotCheckedGoodsId, which
        // returns the other id while both fields are empty, and queries the fee with price 0, so
        // no spinner appears.
        mGoodsId = "2018101101";
        refreshFee(false);

        if (Constant.mConfigMap != null && Constant.mConfigMap.get("welTrans01Tip") != null) {
            mTipView.setText(Constant.mConfigMap.get("welTrans01Tip").configValue);
        }

        mWelfareValueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mQuotaLayout.setBackground(ContextCompat.getDrawable(getBaseActivity(), R.drawable.card_shape_welfare_normal));
        mQuotaNameText.setVisibility(View.VISIBLE);

        // Amount and price share one filter instance; the discount field gets its own filter with
        // a different argument.
        CashierInputFilter filterTrans = new CashierInputFilter(-1);
        CashierInputFilter filterDis = new CashierInputFilter(10);

        mTransNumEdit.setFilters(new InputFilter[]{filterTrans});
        mTransPriceEdit.setFilters(new InputFilter[]{filterTrans});
        mTransDiscountEdit.setFilters(new InputFilter[]{filterDis});

        displayFinalMoney("");

        mTransNumEdit.addTextChangedListener(this);
        mTransDiscountEdit.addTextChangedListener(this);
        mTransPriceEdit.addTextChangedListener(this);

        // Posted so it runs after layout, when getLocationOnScreen gives the discount field's real
        // position; its vertical coordinate becomes the resize height.
        mTransDiscountEdit.post(() -> {
            int[] location = new int[2];
            mTransDiscountEdit.getLocationOnScreen(location);
            AndroidBug5497Workaround.assistActivity(getBaseActivity());
            AndroidBug5497Workaround.setResizeHeight(location[1]);
        });

        initAcceleratorView();

        // Only customers whose organType is 02 query coupon cards; the accelerator section stays
        // hidden until responseSuccess receives a non-empty list.
        if (TextUtils.equals(UserRepository.getGlobalCustomer(mContext).organType, "02")) {
            loading(true);
            mCouponPresenter.queryCardCoupon("WELTRANF");
        }
        mAcceleratorLayout.setVisibility(View.GONE);
    }

    private void initAcceleratorView() {
        mAdapter = new WelfareMenuAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Turning the switch on selects the first card and clears price and discount, since in
        // this mode the price follows the amount. Either way refreshFee reloads the fees, and the
        // bottom table is hidden while the switch is on.
        mAcceleratorSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTransCurrentPosition = 0;
                mTransPriceEdit.setText("");
                mTransDiscountEdit.setText("");
            }
            refreshFee(isChecked);
            table_layout_bottom.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        });

        // A click on a row's switch, name or info selects that card: its code becomes the goods
        // id, its already-loaded fee becomes mFee, and the final amount is recomputed without a
        // new query.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mTransCurrentPosition = position;
            mGoodsId = Objects.requireNonNull(mAdapter.getItem(position)).cardCode;
            mAdapter.notifyDataSetChanged();
            mFee = list.get(mTransCurrentPosition).mFee;
            calculateFinalMoney();
        });
    }

    /**
     * Switch off: clears the card selection, picks the goods id from the fields and queries one
     * fee for the price (0 when empty). Switch on: takes the selected card's code and queries a
     * fee per card with the amount, marking each card's fee as not loaded. The add button stays
     * disabled until a fee reply re-enables it through calculateFinalMoney.
     */
    private void refreshFee(boolean isSwitchChecked) {
        if (!isSwitchChecked) {
            mTransCurrentPosition = -1;
            mGoodsId = getNotCheckedGoodsId();
            String trans_price = mTransPriceEdit.getEditableText().toString();
            loadServiceFee(!TextUtils.isEmpty(trans_price) ? trans_price : "0");
        } else {
            if (mTransCurrentPosition != -1) {
                mGoodsId = Objects.requireNonNull(mAdapter.getItem(mTransCurrentPosition)).cardCode;
            }

            // With no card list yet nothing is queried, and the method returns before changing the
            // list visibility or the button.
            if (list == null) {
                return;
            }

            for (int i = 0; i < list.size(); i++) {
                String trans_num = mTransNumEdit.getEditableText().toString();
                if (TextUtils.isEmpty(trans_num)) {
                    trans_num = "0";
                }
                list.get(i).feeLoadingFinish = false;
                mPresenter.queryServiceFee(
                        list.get(i).cardCode,
                        trans_num,
                        null
                );
            }
        }

        mRecyclerView.setVisibility(isSwitchChecked ? View.VISIBLE : View.GONE);
        mAddButton.setEnabled(false);
    }

    /**
     * Returns 2018101101 when amount and price are equal within 1e-6 after half-up rounding. It
     * returns 2018030601 when they differ or either field is empty. For example, amount 100 with
     * price 100 gives the first id, and amount 100 with price 90 gives the second.
     */
    private String getNotCheckedGoodsId() {
        String trans_num = mTransNumEdit.getEditableText().toString();
        String trans_price = mTransPriceEdit.getEditableText().toString();
        if (TextUtils.isEmpty(trans_num) || TextUtils.isEmpty(trans_price)) {
            return "2018030601";
        }
        if (Math.abs(DoubleFormatTool.getRoundHalfUpDouble(trans_num) - DoubleFormatTool.getRoundHalfUpDouble(trans_price)) < 0.000001) {
            return "2018101101";
        } else {
            return "2018030601";
        }
    }

    /**
     * A price of 0 marks the silent initial or empty-field query, so only real prices show the
     * spinner; clearing feeLoadingFinish keeps the add button off until the reply arrives.
     */
    private void loadServiceFee(String trans_price) {
        if (!TextUtils.equals(trans_price, "0")) {
            loading(true);
        }
        feeLoadingFinish = false;
        mPresenter.queryServiceFee(mGoodsId, trans_price, null);
    }

    /**
     * 异色兑换
     */
    @OnClick(R.id.error_btn)
    void addClick() {
        String trans_num = mTransNumEdit.getEditableText().toString();
        String trans_price = mTransPriceEdit.getEditableText().toString();
        String trans_discount = mTransDiscountEdit.getEditableText().toString();
        // Accelerator mode needs only the amount and takes the price as equal to it; default mode
        // requires all three fields and rejects a zero price.
        if (mAcceleratorSwitch.isChecked()) {
            if (!TextUtils.isEmpty(trans_num)) {
                trans_price = trans_num;
            } else {
                return;
            }
        } else {
            if (TextUtils.isEmpty(trans_num)
                    || TextUtils.isEmpty(trans_price)
                    || TextUtils.isEmpty(trans_discount)) {
                return;
            }

            if (Double.valueOf(trans_price) == 0.00) {
                ToastUtil.toastShort(mContext, R.string.error_trans_price_zero);
                return;
            }
        }

        // Checks run in order: amount not above the balance, price not above the amount, then a
        // bound bank card. With balance 50, amount 60 stops at the first check; amount 100 with
        // price 120 stops at the second.
        if (Double.valueOf(trans_num) > Double.valueOf(mBalance)) {
            ToastUtil.toastShort(mContext, R.string.error_balance_less);
            return;
        }

        if (Double.valueOf(trans_price) > Double.valueOf(trans_num)) {
            ToastUtil.toastShort(mContext, R.string.error_trans_big);
            return;
        }

        if (!UserRepository.hasBindBank(mContext)) {
            showBindBankDialog();
            return;
        }

        loading(true);

        // The spinner stays up until the rule check replies; a type 19 success continues with
        // checkOrderRule.
        mPresenter.checkTransRule(
                mGoodsId,
                trans_num,
                trans_price
        );
    }

    @Override
    public void afterTextChanged(Editable s) {
        mPresenter.clearRx();
        // Handles the edit by which field changed. A non-empty price derives the discount and
        // reloads the fee, and a non-empty discount derives the price. An amount change clears the
        // other fields when the amount is empty, or recomputes from them. Clearing price or
        // discount alone only re-evaluates the button.
        if (s == mTransPriceEdit.getEditableText() && !TextUtils.isEmpty(s.toString())) {
            calculatePriceToDiscount();
            refreshFee(mAcceleratorSwitch.isChecked());
        } else if (s == mTransDiscountEdit.getEditableText() && !TextUtils.isEmpty(s.toString())) {
            calculateDiscountToPrice();
        } else if (s == mTransNumEdit.getEditableText()) {
            if (TextUtils.isEmpty(s.toString())) {
                mTransPriceEdit.setText("");
                mTransDiscountEdit.setText("");
                displayFinalMoney("");
            }
            // In accelerator mode every card's fee depends on the amount, so all fees are queried
            // again; otherwise the price or discount is recomputed against the new amount.
            if (mAcceleratorSwitch.isChecked()) {
                refreshFee(mAcceleratorSwitch.isChecked());
            } else {
                calculateTransToOther();
            }
        }
        enableAdd();
    }

    /**
     * Accelerator mode needs an amount, a non-negative final amount and the selected card's fee
     * loaded. Default mode needs all three fields, a non-negative final amount and
     * feeLoadingFinish.
     */
    private void enableAdd() {
        String trans_num = mTransNumEdit.getEditableText().toString();
        String trans_price = mTransPriceEdit.getEditableText().toString();
        String tran_discount = mTransDiscountEdit.getEditableText().toString();
        String final_money = mFinalMoneyText.getText().toString();

        if (mAcceleratorSwitch.isChecked()) {
            if (TextUtils.isEmpty(trans_num) || TextUtils.isEmpty(final_money) || Double.parseDouble(DoubleFormatTool.parseBigPriceOrCleat(final_money)) < 0 || !list.get(mTransCurrentPosition).feeLoadingFinish) {
                mAddButton.setEnabled(false);
            } else {
                mAddButton.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(trans_num)
                    || TextUtils.isEmpty(trans_price)
                    || TextUtils.isEmpty(tran_discount)
                    || TextUtils.isEmpty(final_money)
                    || Double.parseDouble(DoubleFormatTool.parseBigPriceOrCleat(final_money)) < 0
                    || !feeLoadingFinish) {
                mAddButton.setEnabled(false);
            } else {
                mAddButton.setEnabled(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private void displayFinalMoney(String money) {
        // Empty or null input clears the text instead of showing the format with no number.
        String disFinalFormat = String.format(getString(R.string.format_money), money);
        if (TextUtils.isEmpty(money)) {
            mFinalMoneyText.setText("");
        } else {
            mFinalMoneyText.setText(disFinalFormat);
        }
    }


    /**
     * When both are filled, the price wins and the discount is recomputed from it.
     */
    private void calculateTransToOther() {

        String trans_price = mTransPriceEdit.getEditableText().toString();
        String trans_discount = mTransDiscountEdit.getEditableText().toString();
        if (!TextUtils.isEmpty(trans_price)) {
            calculatePriceToDiscount();
        } else if (!TextUtils.isEmpty(trans_discount)) {
            calculateDiscountToPrice();
        }
    }

    /**
     * 实付计算到折扣率方法
     */
    private void calculatePriceToDiscount() {
        String trans_num = mTransNumEdit.getEditableText().toString();
        String trans_price = mTransPriceEdit.getEditableText().toString();
        // Without an amount there is nothing to compute from; an empty price counts as 0.
        if (TextUtils.isEmpty(trans_num)) {
            return;
        } else if (TextUtils.isEmpty(trans_price)) {
            trans_price = "0";
        }

        double numDou = Double.valueOf(Double.parseDouble(trans_num));

        // A zero amount shows a toast and leaves the discount unchanged.
        if (numDou == 0) {
            ToastUtil.toastShort(mContext, R.string.error_trans_zero);
            return;
        }

        // The watcher is detached while the derived value is written, so the write doesn't fire
        // afterTextChanged and start the reverse calculation; it is reattached right after.
        mTransDiscountEdit.removeTextChangedListener(this);
        mTransDiscountEdit.setText(CalculateUtil.calculatePriceToDiscount(trans_num, trans_price));
        mTransDiscountEdit.addTextChangedListener(this);
        refreshFee(mAcceleratorSwitch.isChecked());
    }

    /**
     * 折扣率计算到实付方法
     */
    private void calculateDiscountToPrice() {
        String trans_num = mTransNumEdit.getEditableText().toString();
        String trans_discount = mTransDiscountEdit.getEditableText().toString();

        if (TextUtils.isEmpty(trans_num) || TextUtils.isEmpty(trans_discount)) {
            return;
        }

        if (Double.parseDouble(trans_num) == 0) {
            ToastUtil.toastShort(mContext, R.string.error_trans_zero);
            return;
        }

        // Same detach and reattach as in calculatePriceToDiscount, so the derived price doesn't
        // trigger a discount recalculation.
        mTransPriceEdit.removeTextChangedListener(this);
        String price = CalculateUtil.calculateDiscountToPrice(trans_num, trans_discount);
        mTransPriceEdit.setText(price);
        mTransPriceEdit.addTextChangedListener(this);
        refreshFee(mAcceleratorSwitch.isChecked());
    }

    /**
     * 实发计算方法
     */
    private void calculateFinalMoney() {
        String price = mTransPriceEdit.getEditableText().toString();
        // In accelerator mode the amount itself is the base.
        if (mAcceleratorSwitch.isChecked()) {
            price = mTransNumEdit.getEditableText().toString();
        }
        if (mFee != null && !TextUtils.isEmpty(price)) {
            // The fee is applied only when validFlag is 1, otherwise 0 is used; the result is kept
            // in mTransAmt for the order result page.
            String fee = mFee.validFlag == 1 ? mFee.serviceFee : "0";
            mTransAmt = CalculateUtil.calculateFinalMoney(price, fee);
            displayFinalMoney(mTransAmt);
        } else {
            // Without a fee or a base the final amount is cleared, which also keeps enableAdd from
            // enabling the button.
            displayFinalMoney(null);
        }

        enableAdd();
    }


    /**
     * On confirm the tip closes, the button is disabled and the payment dialog opens.
     */
    private void showTipDialog() {
        PopupWindowUtils.show(
                mContext,
                getString(R.string.message_trans_tip),
                getString(R.string.txt_confirm),
                () -> {
                    PopupWindowUtils.dismiss();
                    mAddButton.setEnabled(false);
                    showPayDialog();
                });
    }

    private void showPayDialog() {
        // Accelerator mode uses the full amount as goods amount, and default mode uses the entered
        // price; transAmt is always the amount field.
        OrderPay orderPay = new OrderPay();
        if (mAcceleratorSwitch.isChecked()) {
            orderPay.goodsAmt = mTransNumEdit.getEditableText().toString();
        } else {
            orderPay.goodsAmt = mTransPriceEdit.getEditableText().toString();
        }
        orderPay.transAmt = mTransNumEdit.getEditableText().toString();
        orderPay.payTitle = "诺豆";

        // Dismissing the dialog re-enables the add button.
        PayPwdInputDialogFragment.showAllowingStateLoss(getChildFragmentManager(), orderPay, (isPayPwdCorrect, payPwd) -> {
            // The goods id is recomputed from the current fields when the password is entered. The
            // selected card's code replaces it only when the switch is visible and on and a card
            // is selected.
            String goodsId = getNotCheckedGoodsId();
            if (mAcceleratorSwitch.getVisibility() == View.VISIBLE) {
                if (mAcceleratorSwitch.isChecked() && mTransCurrentPosition != -1) {
                    goodsId = Objects.requireNonNull(mAdapter.getItem(mTransCurrentPosition)).cardCode;
                }
            }

            mPresenter.postPayWelfareAttorn(
                    orderPay.transAmt,
                    orderPay.goodsAmt,
                    payPwd,
                    goodsId,
                    "android");
        }).setOnDialogDismissListener(() -> mAddButton.setEnabled(true));
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // Hides the spinner for any error; a toast appears only for codes 400 and 500.
        loading(false);
        if (error != null) {
            if (error.errorCode() == 400 || error.errorCode() == 500) {
                ToastUtil.toastShort(mContext, R.string.error_net);
            }
        }
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void setPageInfo(PageInfo pageInfo) {

    }

    private void loading(boolean enable) {
        mCircleProgress.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void responseSuccess(int type, Object object) {
        loading(false);
        // Type 39 is the coupon card list. Once cards arrive the switch is turned on, which
        // triggers the per-card fee queries through the switch listener.
        if (type == 39) {
            ApiResponse apiResponse = (ApiResponse) object;
            if (apiResponse.isSuccess()) {
                list = (List<CardCouponBean>) apiResponse.getT();
                mAdapter.setNewData(list);
                // setChecked(true) fires the switch listener, which selects the first card, only
                // if the switch was off; an empty list keeps the section hidden.
                if (list != null && list.size() > 0) {
                    mAcceleratorSwitch.setChecked(true);
                    mAcceleratorLayout.setVisibility(View.VISIBLE);
                } else {
                    mAcceleratorLayout.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void fragmentResult(int type, ApiResponse obj) {
        loading(false);
        // Type 1 carries a Fee. In accelerator mode it goes to the card whose cardCode equals its
        // productId and marks that card loaded, and mFee follows the selected card. In default
        // mode it becomes mFee directly. A null payload still recomputes with the previous fee.
        if (obj.isSuccess() && type == 1) {
            if (obj.getT() != null) {
                if (mAcceleratorSwitch.isChecked()) {
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            Fee fee = (Fee) obj.getT();
                            if (list.get(j).cardCode.equals(fee.productId)) {
                                list.get(j).mFee = fee;
                                list.get(j).feeLoadingFinish = true;
                                mAdapter.setNewData(list);
                            }
                        }
                        if (mTransCurrentPosition != -1) {
                            mFee = list.get(mTransCurrentPosition).mFee;
                        }
                    }
                } else {
                    feeLoadingFinish = true;
                    mFee = (Fee) obj.getT();
                }
                calculateFinalMoney();
            } else {
                calculateFinalMoney();
            }
        }

        // Type 2 is the order outcome. For state 0 or 1 the sent and goods amounts are captured
        // before resetEdit clears the fields; other states carry the message instead.
        if (type == 2) {
            OrderDetailEntity orderDetailEntity = new OrderDetailEntity();
            int state = obj.getResponseStatus();
            if (obj.getT() != null) {
                orderDetailEntity.orderNo = (String) obj.getT();
            }
            if (state == 0 || state == 1) {
                orderDetailEntity.sendAmt = mTransAmt;
                orderDetailEntity.goodAmt = mTransNumEdit.getEditableText().toString();
                resetEdit();
            } else {
                orderDetailEntity.resultMessage = obj.getMsg();
            }
            // Only state 0 deducts the goods amount from the balance and posts WelfareListEvent,
            // with 1 when sent and goods amounts differ and 2 when equal; sent 98 and goods 100
            // post 1.
            if (state == 0) {
                NoahUtil.subBalance(orderDetailEntity.goodAmt);
                showBalance();
                if (!TextUtils.isEmpty(orderDetailEntity.sendAmt) && !TextUtils.isEmpty(orderDetailEntity.goodAmt)) {
                    RxBus.getInstance().post(new WelfareListEvent(true, Double.parseDouble(orderDetailEntity.sendAmt) != Double.parseDouble(orderDetailEntity.goodAmt) ? 1 : 2, false));
                }
            }
            // Every type 2 reply opens the result page with its status.
            pushFragment(PayResultFragment.getInstance(PayResultFragment.ResultType.RESULT_QUOTA_TRANS, obj.getResponseStatus(), orderDetailEntity));
        } else if (type == 19) {
            loading(false);
            if (obj.isSuccess()) {
                mAddButton.setEnabled(false);
                // The button stays disabled while the order rule is checked; a type 22 success
                // then opens the payment dialog.
                checkOrderRule();
            } else {
                ToastUtil.toastShort(mContext, obj.getMsg());
            }
        } else if (type == 22) {
            loading(false);
            if (obj.isSuccess()) {
                showPayDialog();
            } else {
                ToastUtil.toastShort(mContext, obj.getMsg());
            }
        } else if (type == 23) {
            if (obj.isSuccess()) {
                // Type 23 carries the marquee texts; a failed reply hides the marquee.
                List<String> list = (List<String>) obj.getT();
                displayMarqueeView(list);
            } else {
                displayMarqueeView(null);
            }
        }
    }

    private void displayMarqueeView(List<String> data) {
        if (data != null && data.size() > 0) {
            // Content is set 500 ms later. Without content the marquee is hidden and the card's
            // top margin becomes 24 dp.
            marqueeView.postDelayed(() -> marqueeView.setResetContent(data), 500);
            isMarquee = true;
        } else {
            isMarquee = false;
        }
        marqueeView.setVisibility(isMarquee ? View.VISIBLE : View.GONE);
        if (!isMarquee) {
            ConstraintLayout.LayoutParams topPara = (ConstraintLayout.LayoutParams) mWelFareCardViewGroup.getLayoutParams();
            topPara.topMargin = DensityUtil.dip2px(mContext, 24);
            mWelFareCardViewGroup.setLayoutParams(topPara);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Rolling pauses only when the marquee is shown, matching the check in onResume.
        if (isMarquee) {
            marqueeView.stopRoll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watchers are removed so edits no longer reach this fragment, and the keyboard is
        // hidden.
        mTransDiscountEdit.removeTextChangedListener(this);
        mTransPriceEdit.removeTextChangedListener(this);
        mTransNumEdit.removeTextChangedListener(this);
        AppKeyBoardUtil.hideInputMethod(getBaseActivity());
    }


    /**
     * Sends the order rule check with the same price and goods id choices that showPayDialog uses.
     */
    private void checkOrderRule() {
        String transPrice;
        if (mAcceleratorSwitch.isChecked()) {
            transPrice = mTransNumEdit.getEditableText().toString();
        } else {
            transPrice = mTransPriceEdit.getEditableText().toString();
        }
        String transNum = mTransNumEdit.getEditableText().toString();
        String goodsId = getNotCheckedGoodsId();
        if (mAcceleratorSwitch.getVisibility() == View.VISIBLE) {
            if (mAcceleratorSwitch.isChecked() && mTransCurrentPosition != -1) {
                goodsId = Objects.requireNonNull(mAdapter.getItem(mTransCurrentPosition)).cardCode;
            }
        }
        loading(true);
        mPresenter.checkOrderRule(goodsId, transPrice, transNum);
    }

    /**
     * 重置界面方法
     */
    private void resetEdit() {
        // Clearing the amount also fires afterTextChanged, which clears the other fields and the
        // final amount as well.
        mTransNumEdit.setText("");
        mTransPriceEdit.setText("");
        mTransDiscountEdit.setText("");
        displayFinalMoney("");
    }

}
