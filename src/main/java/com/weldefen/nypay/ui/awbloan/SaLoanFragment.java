/*
 * Shows the loan withdrawal form: fixed limit and available amounts, fee ratio and fee text, an
 * amount field, an agreement checkbox with a tappable link, and a withdraw button. The root view
 * is inflated, bound and set up once in onCreateView, then reused. Taps fan out in onClick.
 * Withdraw opens the detail screen in SALOAN_FRAGMENT mode when UserRepository reports a bound
 * bank, and otherwise shows the bind-bank dialog. The title's right control opens history, and the
 * go-repay text opens the bank repayment screen.
 */
package com.weldefen.nypay.ui.awbloan;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.filter.CashierInputFilter;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;

public class SaLoanFragment extends BaseFragment {
    @BindView(R.id.tv_sa_money)
    TextView tv_sa_money;
    @BindView(R.id.tv_use_sa)
    TextView tv_use_sa;
    @BindView(R.id.service_fee_ratio)
    TextView service_fee_ratio;
    @BindView(R.id.service_fee)
    TextView service_fee;
    @BindView(R.id.et_withdraw_value)
    EditText et_withdraw_value;
    @BindView(R.id.btn_withdrawal)
    Button btn_withdrawal;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    private View mRootView;

    public static BaseFragment getInstance() {
        return new SaLoanFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fg_sa_loan, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        initBaseTitle(mRootView, R.drawable.bar_ic_back_black, getString(R.string.loans_title_sa), getString(R.string.loans_sa_detail));
        initWhiteStatus(null);
        setStandToolbarTextColor(R.color.white_primary);
        setStandaloneToolbarBackground(R.color.transparent);
        SpannableString spStrAgreement = new SpannableString(getString(R.string.loans_sa_agreement));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebInfo webInfo = new WebInfo();
                webInfo.url = ApiGenerator.H5_REGISTER_AGREEMENT;
                pushFragment(WebViewFragment.newInstance(webInfo));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.yellow_primary));
            }
        };
        // Only characters 8 to 11 of loans_sa_agreement become the link, since end index 12 is
        // exclusive. If a translated string is shorter than 12 characters, setSpan throws
        // IndexOutOfBoundsException, so these indices must move with the text.
        spStrAgreement.setSpan(clickableSpan, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // the link would not respond.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setText(spStrAgreement);
        // Ties the withdraw button to the agreement checkbox and the amount field through
        // ShowBtnTextWatcher.
        ShowBtnTextWatcher.getInstance().initInputEvent(btn_withdrawal, cb_agreement, new TextView[]{et_withdraw_value}, null);
        // setFilters replaces every filter already on the field, including any maxLength from the
        // layout, with the single CashierInputFilter built from 99999.99.
        et_withdraw_value.setFilters(new InputFilter[]{new CashierInputFilter(99999.99)});
        service_fee_ratio.setText(String.format(getString(R.string.loans_sa_service_fee_ratio), "0.1%"));
        service_fee.setText(String.format(getString(R.string.loans_sa_service_fee), "20.00"));
        tv_sa_money.setText(DoubleFormatTool.valueFormatWithTwo("100000000"));
        tv_use_sa.setText(DoubleFormatTool.valueFormatWithTwo("200000000"));
    }

    @OnClick({R.id.btn_withdrawal, R.id.title_right, R.id.tv_go_repay})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_withdrawal:
                // The withdraw tap reaches the detail screen only when hasBindBank returns true;
                // otherwise showBindBankDialog runs and nothing is pushed.
                if (UserRepository.hasBindBank(getActivity()))
                    pushFragment(SaLoanDetailFragment.getInstance(SaLoanDetailFragment.FromType.SALOAN_FRAGMENT));
                else
                    showBindBankDialog();
                break;
            case R.id.title_right:
                pushFragment(SaLoanHistoryFragment.getInstance());
                break;
            case R.id.tv_go_repay:
                pushFragment(SaLoanBankRepayFragment.getInstance());
                break;
        }

    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }
}
