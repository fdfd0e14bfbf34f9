/*
 * Shows a repayment screen with a fixed amount, last repayment date and bank code filled into
 * string templates, and sends two taps on to other loan screens. The root view is inflated and
 * bound once and kept in mRootView, so initView runs only on the first onCreateView, and later
 * calls return the same view with its text intact. The title's right control pushes the history
 * screen, the repay button pushes the detail screen in repay mode, and the navigation icon pops
 * this fragment.
 */
package com.weldefen.nypay.ui.awbloan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;

public class SaLoanBankRepayFragment extends BaseFragment {
    @BindView(R.id.tv_repay_money)
    TextView tv_repay_money;
    @BindView(R.id.tv_repay_last_date)
    TextView tv_repay_last_date;
    @BindView(R.id.tv_repay_bank)
    TextView tv_repay_bank;

    private View mRootView;

    public static BaseFragment getInstance() {
        return new SaLoanBankRepayFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fg_sa_loan_bank_repay, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.loans_title_sa), getString(R.string.loans_sa_detail));
        initWhiteStatus(null);
        // Each String.format template receives exactly one string argument; a template with more
        // format specifiers than that throws MissingFormatArgumentException.
        tv_repay_money.setText(String.format(getString(R.string.format_money), "2000000"));
        tv_repay_last_date.setText(String.format(getString(R.string.loans_sa_repay_last_date), "9月8日"));
        tv_repay_bank.setText(String.format(getString(R.string.loans_sa_repay_bank),"0041"));
    }

    @OnClick({R.id.title_right, R.id.btn_repayment})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                pushFragment(SaLoanHistoryFragment.getInstance());
                break;
            case R.id.btn_repayment:
                pushFragment(SaLoanDetailFragment.getInstance(SaLoanDetailFragment.FromType.SALOAN_FRAGMENT_REPAY));
                break;
        }

    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }
}
