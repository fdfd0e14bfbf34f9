/*
 * Runs a credit card repayment form, where the user enters a card number, holder name, city and
 * amount, and then pays from the account balance. Each server result comes back through
 * responseSuccess with a type code, and each step starts the next: 19 is the card check, which
 * leads to creating the order, 36 is order creation, which opens a confirmation popup, and 37 is
 * payment, which opens the result page. The isSure flag tells a card check started by leaving the
 * card field, which only shows the bank name, from one started by the next button, which goes on
 * to create the order. The balance is fetched again on every resume and limits the amount. Two
 * RxBus subscriptions bring in the picked city and the "result_clear" message that empties the
 * form after a repayment result.
 */
package com.weldefen.nypay.ui.bank;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.filter.CashierInputFilter;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.commons.widget.ClearEditText;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.Category;
import com.weldefen.model.vo.CityBean;
import com.weldefen.model.vo.Notice;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.OrderPay;
import com.weldefen.nypay.bean.ResultBeans;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.contract.BankContract;
import com.weldefen.nypay.contract.MainHomeContract;
import com.weldefen.nypay.di.component.DaggerBankComponent;
import com.weldefen.nypay.di.component.DaggerMainComponent;
import com.weldefen.nypay.di.module.BankPresenterModule;
import com.weldefen.nypay.di.module.MainHomePresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.presenter.BankPresenter;
import com.weldefen.nypay.presenter.MainHomePresenter;
import com.weldefen.nypay.ui.convenience.SelectCityFragment;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BankCreditRepayFragment extends BaseFragment implements BankContract.View, MainHomeContract.View {
    @BindView(R.id.et_name)
    TextView et_name;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.et_repay_number)
    EditText et_repay_number;
    @BindView(R.id.tv_nuodou)
    TextView tv_nuodou;
    @BindView(R.id.et_bank_number)
    ClearEditText et_bank_number;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.rl_bank_info)
    View rl_bank_info;
    private BankPresenter mPresenter;
    private MainHomePresenter mHomePresenter;
    /**
     * Subscription to CityBean events on RxBus. It and subscribe1 are disposed in onDestroy so the
     * bus stops calling into a destroyed fragment.
     */
    Disposable subscribe;
    Disposable subscribe1;
    private View mRootView;
    /**
     * Values read by bankNext or stored from responses, and kept across the asynchronous steps.
     * For example, cardNo and repayAmt from the form are reused when the order is created, and
     * orderNo from the type 36 response is reused for payment and the result page.
     */
    private String bankName, bankNumCode, cardNo, customerName, repayAmt, balance, orderNo;
    /**
     * Set only by an RxBus city event and cleared by clearMsg. Its code is passed twice to
     * createRepayOrder.
     */
    private CityBean cityBean;
    /**
     * True only between a next button click and the card check response that it triggers. Checks
     * started by leaving the field set it to false, so their response stops after showing the bank
     * name.
     */
    private boolean isSure = false;

    public static BaseFragment getInstance() {
        return new BankCreditRepayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = DaggerBankComponent
                .builder()
                .applicationComponent(getAppComponent())
                .bankPresenterModule(new BankPresenterModule(this))
                .build()
                .getBankPresenter();
        mHomePresenter = DaggerMainComponent.builder().applicationComponent(getAppComponent()).mainHomePresenterModule(new MainHomePresenterModule(this)).build().getHomePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached, so coming back from the back stack reuses it. Binding, the
        // title and initEvent, with its RxBus subscriptions, then run only once for each fragment
        // instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_bank_credit_repay, container, false);
            ButterKnife.bind(this, mRootView);
            initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.repay_title), getString(R.string.credit_repay_history));
            title_right.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor_dark));
            initWhiteStatus(null);
            initEvent();
        }
        return mRootView;
    }

    private void initEvent() {
        // The amount field gets a CashierInputFilter with 99999.99 passed as its limit.
        et_repay_number.setFilters(new InputFilter[]{new CashierInputFilter(99999.99)});
        // Ties btn_next to the card, city, name and amount fields through ShowBtnTextWatcher.
        ShowBtnTextWatcher.getInstance().initInputEvent(btn_next, new TextView[]{et_bank_number, tv_city, et_name, et_repay_number});
        // A CityBean posted on RxBus is stored for order creation and its name is shown in the
        // city field.
        subscribe = RxBus.getInstance().toObserverable(CityBean.class).subscribe(cityBean -> {
            BankCreditRepayFragment.this.cityBean = cityBean;
            tv_city.setText(cityBean.getName());
        });
        // The result page posts "result_clear" after a successful or pending repayment, which
        // empties the form here. A null or any other string is ignored.
        subscribe1 = RxBus.getInstance().toObserverable(String.class).subscribe(msg -> {
            if (msg != null && msg.equals("result_clear"))
                clearMsg();
        });
        // The ClearEditText's own focus handler is called first so its behaviour is kept. On blur,
        // spaces are stripped, so "6222 0000 0000 00" becomes 14 digits and passes the length
        // check. It then starts a card check with isSure false.
        et_bank_number.setOnFocusChangeListener((v, hasFocus) -> {
            et_bank_number.onFocusChange(v, hasFocus);
            if (!hasFocus) {
                String bankNum = et_bank_number.getText().toString().trim().replaceAll(" ", "");
                if (bankNum.length() >= 14) {
                    isSure = false;
                    mPresenter.checkCardBin(bankNum, "02");
                } else
                    ToastUtil.toastShort(getActivity(), "银行卡号格式有误请重新输入");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is current again after coming back from payment or
        // history. The result arrives in displayBalance.
        mHomePresenter.queryAccountBalance("100001");//获取余额
    }

    /**
     * Resets the order values and the visible inputs. balance and isSure are left unchanged.
     */
    private void clearMsg() {
        bankName = null;
        bankNumCode = null;
        cardNo = null;
        customerName = null;
        repayAmt = null;
        cityBean = null;
        orderNo = null;
        et_bank_number.setText("");
        tv_bank_name.setText("");
        tv_city.setText("");
        et_name.setText("");
        et_repay_number.setText("");
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.select_city, R.id.btn_next})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back://返回
                onNavigationIconClicked();
                break;
            case R.id.title_right://跳转到还款记录
                pushFragment(BankCreditRepayHistoryListFragment.getInstance());
                break;
            case R.id.select_city://城市选择
                pushFragment(SelectCityFragment.getInstance(SelectCityFragment.FromType.FROM_CREDIT_REPAY));
                break;
            case R.id.btn_next://下一步
                // Set before bankNext so that the type 19 response goes on into order creation.
                isSure = true;
                bankNext();
                break;
        }
    }

    /**
     * 下一步
     */
    private void bankNext() {
        //检查银行卡格式是否正确
        cardNo = et_bank_number.getText().toString().trim().replaceAll(" ", "");
        //持卡人
        customerName = et_name.getText().toString();
        //还款金额
        repayAmt = et_repay_number.getText().toString().trim().replace(" ", "");
        // Same rule as the blur check: at least 14 characters once spaces are removed.
        if ((cardNo.length() < 14)) {
            ToastUtil.toastShort(getActivity(), getString(R.string.bind_bank_number_error));
            return;
        }
        // Until displayBalance has delivered a value, pressing next does nothing and shows no
        // message.
        if (balance == null)
            return;
        // Both strings are compared as doubles. For example, an amount of "150.00" against a
        // balance of "120.5" shows the insufficient funds toast and stops.
        if (Double.parseDouble(repayAmt) > Double.parseDouble(balance)) {
            ToastUtil.toastShort(getActivity(), getString(R.string.bank_credit_repay_no_money));
            return;
        }
        //检查银行卡是否支持
        mPresenter.checkCardBin(cardNo, "02");
    }

    /**
     * 信用卡还款
     */
    public View getRepayView(String cardNo, String orderNo, String cost) {
        // Builds the content of the bottom confirmation popup and its repay action from the order
        // number, card number and amount. It is called from the type 36 response.
        View view = View.inflate(getActivity(), R.layout.pop_credit_repay, null);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView use_nuodou = view.findViewById(R.id.use_nuodou);
        TextView order_number = view.findViewById(R.id.order_number);
        TextView bank_number = view.findViewById(R.id.bank_number);
        Button repay = view.findViewById(R.id.repay);
        view.findViewById(R.id.ib_back).setOnClickListener(v -> PopupWindowUtils.dismiss());
        // The amount is rounded half up for display only. The unrounded cost is what goes into
        // OrderPay.
        tv_price.setText(String.format(getString(R.string.format_money), DoubleFormatTool.getRoundHalfUpDoubleStr(cost)));
        SpannableString title = new SpannableString(getString(R.string.format_use_nuodou, DoubleFormatTool.getRoundHalfUpDoubleStr(cost)));
        // Colours the text from character index 10 to the end of the formatted string.
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.yellow_primary)), 10, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        use_nuodou.setText(title);
        order_number.setText(orderNo);
        RegexUtil.cardIdHide(cardNo);
        bank_number.setText(RegexUtil.cardIdHide(cardNo));

        // On repay, the popup closes, an OrderPay is built with the cost, and the password dialog
        // opens. Its callback sends orderNo and the mmd5 hash of the entered password to
        // payRepayOrder, and the reply arrives as type 37.
        repay.setOnClickListener(v -> {
            PopupWindowUtils.dismiss();
            OrderPay pay = new OrderPay();
            pay.transAmt = cost;
            pay.payTitle = getString(R.string.format_use_nuodou, cost);
            pay.payResultType = 36;
            PayPwdInputDialogFragment.showAllowingStateLoss(getChildFragmentManager(), pay, (isPayPwdCorrect, psw) -> mPresenter.payRepayOrder(orderNo, EncodeUtil.mmd5(psw)));
        });

        return view;
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are unsubscribed and the two RxBus subscriptions are disposed. The null
        // and isDisposed checks allow for subscriptions that were never created or are already
        // finished.
        mPresenter.onUnSubscribe();
        mHomePresenter.onUnSubscribe();
        if (this.subscribe != null && !subscribe.isDisposed())
            this.subscribe.dispose();
        if (this.subscribe1 != null && !subscribe1.isDisposed())
            this.subscribe1.dispose();
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public void showError(com.weldefen.model.api.Error e) {
        // Errors hide the loading state and show the raw cause as a toast.
        displayLoading(false);
        ToastUtil.toastShort(getActivity(), e.mRawErrorCause);
    }

    @Override
    public void displayLoadingView(boolean active) {

    }

    @Override
    public void responseSuccess(int type, Object response) {
        // Every response is cast to ApiResponse before the type code is examined.
        ApiResponse apiResponse = (ApiResponse) response;
        switch (type) {
            case 19://查询是否支持该银行卡
                if (!apiResponse.isSuccess()) {
                    ToastUtil.toastShort(getActivity(), apiResponse.getMsg());
                    return;
                }
                // On a successful check, the bank info row is shown and the bank name and code are
                // stored, whichever way the check was started.
                rl_bank_info.setVisibility(View.VISIBLE);
                Map<String, String> cardInfo = (Map<String, String>) apiResponse.getT();
                String bankChCode = cardInfo.get("bankChCode");
                String cardLen = cardInfo.get("cardLen");
                String bankCardType = cardInfo.get("cardType");
                bankName = cardInfo.get("bankName");
                bankNumCode = cardInfo.get("bankNumCode");
                tv_bank_name.setText(bankName);
                // Checks started by leaving the card field end here.
                if (!isSure)
                    return;

                // An empty bankNumCode means the card type is not supported, so no order is
                // created.
                if (TextUtils.isEmpty(bankNumCode)) {
                    ToastUtil.toastShort(getActivity(), "暂不支持此卡种");
                    return;
                }
                //创建信用卡还款订单
                mPresenter.createRepayOrder(cardNo, repayAmt, bankNumCode, cityBean.getCode(), cityBean.getCode()
                        , customerName, "0", repayAmt, "11111", "01", bankName, "app", "app", "app");
                break;
            case 36://创建信用卡还款订单成功
                if (!apiResponse.isSuccess()) {
                    ToastUtil.toastShort(getActivity(), apiResponse.getMsg());
                    return;
                }
                Map<String, String> createBean = (Map<String, String>) apiResponse.getT();
                // orderNo is kept for the payment call and the result page.
                orderNo = createBean.get("orderNo");
                PopupWindowUtils.showPopWindowBottom(getActivity(), getRepayView(cardNo, orderNo, repayAmt));
                break;
            case 37://支付还款订单
                // A LinkedHashMap keeps insertion order, so the result table lists the order
                // number before the card number.
                Map<String, String> map = new LinkedHashMap<>();
                int status = 3;
                String errorMsg = null;
                // Status 1 on success, 2 when isError is true, and 3 otherwise. Only status 3
                // carries a message, taken from getMsg.
                if (apiResponse.isSuccess()) {
                    status = 1;
                    map.put("订单编号", orderNo);
                    map.put("还款卡号", cardNo);
                } else if (apiResponse.isError()) {
                    status = 2;
                    map.put("订单编号", orderNo);
                    map.put("还款卡号", cardNo);
                } else {
                    errorMsg = apiResponse.getMsg();
                    map.put("订单编号", orderNo);
                    map.put("还款卡号", cardNo);
                }
                pushFragment(BankCreditRepayResultFragment.getInstance(new ResultBeans(repayAmt, errorMsg, map), status));
                break;
        }
    }

    /**
     * 查询余额
     */
    @Override
    public void displayBalance(String result, String extra) {
        // The raw string is kept for the amount comparison in bankNext, and a two-decimal form is
        // shown.
        balance = result;
        tv_nuodou.setText(DoubleFormatTool.valueFormatWithTwo(result));
    }

    @Override
    public void displayMoreService(List<Category> result) {

    }

    @Override
    public void displayNotice(List<Notice> result) {

    }

    @Override
    public void displayBossNewMsg(ApiResponse result) {

    }

    @Override
    public void displayMenu(List<Category> menu) {

    }

    @Override
    public void displayBanner(List<Category> banner) {

    }

    @Override
    public void jumpOutWebSite(WebInfo webInfo) {

    }

    @Override
    public void queryFunctionMenuListNew(String msgType, List<Category> list) {

    }

    @Override
    public void displayJfDialog(boolean active) {

    }
}
