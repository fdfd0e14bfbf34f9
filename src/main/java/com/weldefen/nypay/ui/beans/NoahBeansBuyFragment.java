/*
 * Lets the user buy Noah beans against a bound bank card through a chain of presenter replies
 * handled in responseSuccess. Each resume disables the amount field and asks for the account
 * limit; that reply sets numMax, caps the input and re-enables the field. The buy button validates
 * the amount and opens a password dialog, and the dialog's callback creates the order. The
 * order-number reply then starts the payment, and the payment reply opens the result screen.
 * value, orderNo and payPwd carry state between these steps, and clearMsg resets the first two.
 */
package com.weldefen.nypay.ui.beans;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.constant.BankModel;
import com.weldefen.commons.filter.CashierInputFilter;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.util.DESUtil;
import com.weldefen.model.vo.BankInfo;
import com.weldefen.model.vo.Customer;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.OrderPay;
import com.weldefen.nypay.bean.ResultBeans;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment;
import com.weldefen.nypay.utils.EditTextUtils;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.Map;

public class NoahBeansBuyFragment extends BaseFragment implements BaseInfoContract.View {
    public static final String BANK_INFO = "bankInfo";

    @BindView(R.id.iv_bank)
    ImageView mBankImage;
    @BindView(R.id.tv_bank_card)
    TextView mBankCardText;
    @BindView(R.id.tv_bank_n)
    TextView mBankNameText;
    @BindView(R.id.et_buy)
    EditText mBuyEdit;
    @BindView(R.id.tv_buy_max)
    TextView mBuyMaxText;
    @BindView(2131296408)
    Button mBuyButton;

    private View mRootView;

    /**
     * Read from the arguments in initView; it must be non-null, since its bank code, name and card
     * number are dereferenced there.
     */
    private BankInfo bankInfo;
    /**
     * Amount text captured on the buy click; it is reused when the order is sent and again when
     * the result screen is built, and cleared by clearMsg.
     */
    private String value;
    /**
     * Stays 0 until the limit reply arrives, so before then every positive multiple of 100 fails
     * the limit check in buyClick.
     */
    private double numMax;
    private String orderNo;

    private BaseInfoPresenter baseInfoPresenter;
    /**
     * Password from the dialog, kept until the order-number reply so it can be hashed and sent
     * with the payment call.
     */
    private String payPwd;

    public static BaseFragment getInstance(BankInfo bankInfo) {
        NoahBeansBuyFragment fragment = new NoahBeansBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BANK_INFO, bankInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseInfoPresenter = DaggerBaseInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build().getBaseInfoPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so inflation, binding and initView (including the RxBus
        // subscription) run only once per fragment instance even if the view is requested again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.beans_fragment_buy, container, false);
            ButterKnife.bind(this, mRootView);
            initWhiteStatus(null);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.beans_buy);
            initView();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The amount field stays disabled until the limit reply re-enables it, so the user can't
        // type before numMax and the input filter are set.
        EditTextUtils.editTextEnable(mBuyEdit, false);
        baseInfoPresenter.accountMaxLimit();
    }

    private void initView() {
        bankInfo = (BankInfo) getArguments().getSerializable(BANK_INFO);
        final Map<String, Integer> resId = BankModel.getBankResId(bankInfo.bankCode);
        mBankImage.setImageResource(resId.get("logo"));
        mBankNameText.setText(bankInfo.bankName);
        mBankCardText.setText(RegexUtil.cardIdHide(DESUtil.decrypt(bankInfo.cardNo, DESUtil.PASSWORD)));
        ShowBtnTextWatcher.getInstance().initInputEvent(mBuyButton, mBuyEdit);
        // Any String posted on RxBus equal to result_clear resets the form; other strings are
        // ignored. The Disposable is kept in subscribe so onDestroy can end it.
        subscribe = RxBus.getInstance().toObserverable(String.class)
                .subscribe(i -> {
                    if (i != null && i.equals("result_clear")) {
                        clearMsg();
                    }
                });
    }

    private void clearMsg() {
        value = null;
        orderNo = null;
        mBuyEdit.setText("");
    }

    @OnClick(2131296408)
    void buyClick() {
        value = mBuyEdit.getEditableText().toString();
        double num = Double.parseDouble(value);
        // Example: typing 250 leaves a remainder of 50 and shows the multiple-of-100 toast; 300
        // with a limit of 500 passes both checks and opens the password dialog.
        if (num % 100 != 0) {
            ToastUtil.toastShort(getBaseActivity(), getString(R.string.pay_buy_100));
        } else if (numMax < (long) num) {
            ToastUtil.toastShort(getBaseActivity(), getString(R.string.pay_buy_max));
        } else {

            OrderPay data = new OrderPay();
            data.transAmt = String.valueOf((float) num);
            // The order is created only inside this callback, after a password is entered; the
            // flag argument is not read.
            PayPwdInputDialogFragment.showAllowingStateLoss(getChildFragmentManager(), data, (flag, pwd) -> {
                payPwd = pwd;

                Customer customer = UserRepository.getGlobalCustomer(getActivity());
                String name = customer.getCustomerName();
                String phone = customer.getMobile();

                displayLoading(true);
                // The typed amount fills two parameters, and the customer's stored mobile number
                // is decrypted before sending.
                baseInfoPresenter.buyWelfareOrder(name, value, value, DESUtil.decrypt(phone, DESUtil.PASSWORD), "app");
            });
        }
    }

    Disposable subscribe;

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        baseInfoPresenter.onUnSubscribe();
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public void responseSuccess(int requestCode, Object response) {
        ApiResponse result = (ApiResponse) response;
        switch (requestCode) {
            case 31://显示账户限额
                if (result.isSuccess()) {
                    String max = result.getT().toString();
                    // A negative limit is clamped to 0, which then rejects any positive amount in
                    // buyClick.
                    numMax = Math.max(Double.parseDouble(max), 0);
                    mBuyMaxText.setText(DoubleFormatTool.valueFormatWithTwo(max));

                    EditTextUtils.editTextEnable(mBuyEdit, true);
                    // Replaces any earlier filters with a CashierInputFilter built from the
                    // current limit, so each resume refreshes the cap.
                    InputFilter[] inputFilters = {new CashierInputFilter(numMax)};
                    mBuyEdit.setFilters(inputFilters);
                } else {
                    displayLoading(false);
                    ToastUtil.toastShort(getActivity(), result.getMsg());
                }
                break;
            case 32:
                if (result.isSuccess()) {
                    if (result.getT() != null) {
                        // The order number is kept for the result screen, and the password is
                        // hashed with EncodeUtil.mmd5 before the payment request.
                        orderNo = result.getT().toString();
                        baseInfoPresenter.payReserveWelfareOrder(orderNo, EncodeUtil.mmd5(payPwd), "05");
                    }
                } else {
                    displayLoading(false);
                    ToastUtil.toastShort(getActivity(), result.getMsg());
                }
                break;
            case 33:
                // State 1 marks success, 2 the isError case and 3 any other outcome; only state 3
                // carries the server message and shows a dash instead of the amount.
                displayLoading(false);
                int state;
                String msg = null;
                Map<String, String> map = new LinkedHashMap<>();
                if (result.isSuccess()) {
                    state = 1;
                    map.put("\u8ba2\u5355\u7f16\u53f7", orderNo);
                    map.put("\u4ea4\u6613\u91d1\u989d", String.format(getString(R.string.format_money), DoubleFormatTool.valueFormatWithTwo(value)));
                } else if (result.isError()) {
                    state = 2;
                    map.put("\u8ba2\u5355\u7f16\u53f7", orderNo);
                    map.put("\u4ea4\u6613\u91d1\u989d", String.format(getString(R.string.format_money), DoubleFormatTool.valueFormatWithTwo(value)));
                } else {
                    state = 3;
                    msg = result.getMsg();
                    map.put("\u8ba2\u5355\u7f16\u53f7", orderNo);
                    map.put("\u4ea4\u6613\u91d1\u989d", "-");
                }
                pushFragment(NoahBeansResultFragment.getInstance(new ResultBeans(value, msg, map), state));
                break;
            default:
                break;
        }
    }
}
