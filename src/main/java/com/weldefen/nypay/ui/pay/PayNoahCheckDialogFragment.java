/*
 * Shows a bottom checkout sheet for one order, with its amount and order number, and asks
 * BaseInfoPresenter for the goods' payment accounts, which fill a single-choice list. Picking an
 * account computes the amount to take from it and enables the pay button. Pressing the button
 * opens PayPwdInputDialogFragment with that amount. When that dialog reports a correct password,
 * the registered OnPayTypeCheckListener gets the chosen account, the order money and the password,
 * and the sheet closes either way. init reads the arguments that showAllowingStateLoss puts in the
 * bundle.
 */
package com.weldefen.nypay.ui.pay;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.commons.widget.BaseDialogFragment;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.PayTypeBean;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.PayNoahCheckDialogAdapter;
import com.weldefen.nypay.bean.OrderPay;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.utils.NyProgressDialog;

import java.util.List;

public class PayNoahCheckDialogFragment extends BaseDialogFragment implements BaseInfoContract.View {
    /**
     * Bundle keys written by showAllowingStateLoss and read back in init.
     */
    public static final String MONEY = "money";
    public static final String ORDER_NO = "orderNo";
    public static final String GOODS_ID = "goodsId";
    @BindView(R.id.lv_pay_counter)
    RecyclerView recyclerView;
    @BindView(R.id.dialog_root)
    View dialog_root;
    @BindView(R.id.tv_price)
    TextView mPriceText;
    @BindView(R.id.tv_price_consume)
    TextView mConsumePriceText;
    @BindView(R.id.tv_order_no)
    TextView mOrderNoText;
    @BindView(R.id.btn_pay)
    Button mPayButton;

    /**
     * Receives the final result. It is set through setOnPayTypeCheckListener; if it is null, a
     * correct password closes the sheet without reporting anything.
     */
    private OnPayTypeCheckListener mOnPayTypeCheckListener;
    private PayNoahCheckDialogAdapter adapter;
    /**
     * Account picked in the list, set only for a valid position and read by showPayDialog.
     */
    private PayTypeBean mPayType;
    private BaseInfoPresenter presenter;

    /**
     * Order amount, replaced by the MONEY argument in init and rewritten by
     * DoubleFormatTool.parseBigPrice each time an account is picked.
     */
    private String money = "0.00";
    /**
     * Amount to take from the selected account, computed in setConsumePrice; it becomes both
     * goodsAmt and transAmt of the OrderPay sent to the password dialog.
     */
    private String use_money;

    public interface OnPayTypeCheckListener {
        public void payCheck(PayTypeBean item, String money, String payPwd);
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so the call may come after the host saved
     * its state. The caller registers its listener on the returned instance.
     */
    public static PayNoahCheckDialogFragment showAllowingStateLoss(FragmentManager manager, String goodId, String money, String orderNo) {
        PayNoahCheckDialogFragment LoadingFragment = new PayNoahCheckDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MONEY, money);
        bundle.putString(ORDER_NO, orderNo);
        bundle.putString(GOODS_ID, goodId);
        LoadingFragment.setArguments(bundle);

        manager.beginTransaction().add(LoadingFragment, PayNoahCheckDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
        return LoadingFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter was built in onCreate, so it exists here; this lets it drop its subscriptions
        // when the fragment goes away.
        presenter.onUnSubscribe();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_DialogFragment);

        // The cast requires the host's application to be NYApplication, whose component the Dagger
        // builder needs together with this view.
        presenter = DaggerBaseInfoComponent.builder()
                .applicationComponent(((NYApplication) getActivity().getApplicationContext()).getApplicationComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build().getBaseInfoPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.pay_dialog_checkout_counter, container, false);
        // Binding must happen before init, which writes to the bound views.
        ButterKnife.bind(this, contentView);

        init();

        return contentView;
    }

    private void init() {
        this.money = getArguments().getString(MONEY);
        String order_no = getArguments().getString(ORDER_NO);

        mPriceText.setText(String.format(getString(R.string.format_money),
                DoubleFormatTool.valueFormatWithTwo(money)));

        String source = String.format(getString(R.string.format_order_no), order_no);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source);
        // Colors only the first four characters of the formatted order-number string.
        // EXCLUSIVE_INCLUSIVE extends the color to text inserted at the span's end.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.black_primary)), 0, 4,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mOrderNoText.setText(spannableStringBuilder);

        // The adapter starts without items but gets the order amount rounded half-up; its list
        // arrives later in responseSuccess.
        adapter = new PayNoahCheckDialogAdapter(R.layout.simple_list_item_single_choice_large, null,
                DoubleFormatTool.getRoundHalfUpDouble(money));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnPayNoahItemListener((position, adapter) -> {
            // A position of -1 from the adapter means no usable selection, so paying is blocked.
            if (position == -1) {
                mPayButton.setEnabled(false);

            } else {
                // The price is computed before the button is enabled, so use_money is ready once
                // btn_pay can be clicked.
                setConsumePrice((PayTypeBean) adapter.getData().get(position));

                mPayButton.setEnabled(true);

                mPayType = (PayTypeBean) adapter.getItem(position);
            }
        });

        // The loading dialog stays up until responseSuccess or showError hides it.
        displayLoading(true);
        //加载支付渠道
        presenter.queryGoodsPayTypeList(getArguments().getString(GOODS_ID),null, null);

    }

    private void setConsumePrice(PayTypeBean item) {
        // isGold is true only for account type 100007, which selects the integer-based format for
        // use_money.
        boolean isGold = TextUtils.equals(item.getAccType(), "100007");

        money = DoubleFormatTool.parseBigPrice(money);

        // The deduction is money multiplied by the account's radio. Double.parseDouble throws
        // NumberFormatException if either string is not numeric.
        String price = String.valueOf(DoubleFormatTool.multiply(Double.parseDouble(money), Double.parseDouble(item.getRadio())));
        use_money = isGold
                ? DoubleFormatTool.valueFormatWithIntegerUpTwo(price)
                : DoubleFormatTool.valueFormatWithTwo(price);
        String priceMoney = item.getAcctName() + "：";
        // The account name and a full-width colon are placed with use_money into
        // format_consume_balance, and the first two characters are colored.
        String source = String.format(getString(R.string.format_consume_balance), priceMoney, use_money);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.black_primary)), 0, 2,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mConsumePriceText.setText(spannableStringBuilder);
    }

    @OnClick({R.id.btn_pay, R.id.iv_close})
    void dialogClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_pay:
                showPayDialog();
                break;

        }
    }

    /**
     * The password dialog is added through the child fragment manager, so it belongs to this
     * sheet.
     */
    private void showPayDialog() {
        OrderPay orderPay = new OrderPay();
        orderPay.goodsAmt = use_money;
        orderPay.transAmt = use_money;
        orderPay.payTitle = mPayType.getAcctName();
        orderPay.aacType = mPayType.getAccType();
        PayPwdInputDialogFragment.showAllowingStateLoss(getChildFragmentManager(), orderPay, new PayPwdInputDialogFragment.OnPayPwdInputListener() {
            @Override
            public void payPwdCheck(boolean isPayPwdCorrect, String payPwd) {
                // Only a correct password reaches the caller, and only when a listener is set; the
                // refresh flags in Constant are raised just before. The caller gets money, the
                // whole order amount, not use_money.
                if (isPayPwdCorrect) {
                    if (mOnPayTypeCheckListener != null) {
                        Constant.REFRESH_HOME = true;
                        Constant.REFRESH_MINE = true;
                        mOnPayTypeCheckListener.payCheck(mPayType, money, payPwd);
                    }
                }
                // The sheet closes whatever the password result was.
                PayNoahCheckDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    protected void initParams() {
        setBottomDialog();
    }

    @Override
    public void responseSuccess(int requestCode, Object data) {
        // Any response ends loading and shows dialog_root. Only request code 41 is handled: a
        // successful response replaces the adapter's list, and a failed one shows its message.
        ApiResponse response;
        displayLoading(false);
        dialog_root.setVisibility(View.VISIBLE);

        switch (requestCode) {
            case 41:
                response = (ApiResponse) data;
                if (response.isSuccess()) {
                    List<PayTypeBean> accountList = (List<PayTypeBean>) response.getT();

                    adapter.setNewData(accountList);
                } else {
                    ToastUtil.toastShort(getActivity(), response.getMsg());
                }
                break;
        }
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.pop_bottom_anim;
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // A failed request ends loading, shows a generic network message and still reveals the
        // dialog content, if the view is bound.
        displayLoading(false);
        ToastUtil.toastShort(getActivity(), getString(R.string.error_net));
        if (dialog_root != null) {
            dialog_root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides NyProgressDialog against the host activity.
     */
    protected void displayLoading(boolean show) {
        if (show)
            NyProgressDialog.show(getActivity());
        else
            NyProgressDialog.dismiss();
    }

    /**
     * Must be called on the returned instance before the user pays, or the result is not reported.
     */
    public void setOnPayTypeCheckListener(OnPayTypeCheckListener onPayTypeCheckListener) {
        this.mOnPayTypeCheckListener = onPayTypeCheckListener;
    }
}
