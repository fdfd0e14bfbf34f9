/*
 * Shows the payment-password entry screen. Each time the fragment resumes, it reads the global
 * customer and shows either the set option (status "01") or the update and forget options, never
 * both groups. Each option pushes the next screen. Update goes straight to PayPwdSetFragment in
 * update mode with no token. Forget and set both push PayPwdMobileCheckFragment in forget mode,
 * which later passes a token on to PayPwdSetFragment.
 */
package com.weldefen.nypay.ui.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Customer;
import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;

/**
 * 支付密码修改及设置入口
 */
public class PayPwdEntranceFragment extends BaseFragment {
    @BindView(R.id.tv_pay_pwd_up) TextView mPayPwdUpdateView;
    @BindView(R.id.tv_pay_pwd_forget) TextView mPayPwdForgetView;
    @BindView(R.id.tv_pay_pwd_set) TextView mPayPwdAddView;

    private View mRootView;

    /**
     * Takes no arguments, so this fragment carries no Bundle state.
     */
    public static PayPwdEntranceFragment getInstance() {
        PayPwdEntranceFragment fragment = new PayPwdEntranceFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached in mRootView. When the fragment is shown again from the back
        // stack, it reuses the same views and skips binding and toolbar setup.
        if(null == mRootView) {
            mRootView = inflater.inflate(R.layout.pay_pwd_fragment_main, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_title_pay_pwd_add);
            initWhiteStatus(null);
        }

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is decided here rather than in onCreateView because the cached root view is
        // not rebuilt. Re-reading the customer on every resume reflects any change to the stored
        // customer made while other screens were on top.
        Customer customer = UserRepository.getGlobalCustomer(getActivity());
        // A null status, or any value other than "01", takes the update-and-forget branch.
        if (customer.payPwdStatus!=null && customer.payPwdStatus.equals("01")) {
            mPayPwdAddView.setVisibility(View.VISIBLE);
            mPayPwdUpdateView.setVisibility(View.GONE);
            mPayPwdForgetView.setVisibility(View.GONE);
        } else {
            mPayPwdAddView.setVisibility(View.GONE);
            mPayPwdUpdateView.setVisibility(View.VISIBLE);
            mPayPwdForgetView.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.tv_pay_pwd_up, R.id.tv_pay_pwd_forget, R.id.tv_pay_pwd_set})
    void payPwdClick(View view) {
        switch (view.getId()) {
            //密码修改
            case R.id.tv_pay_pwd_up:
                pushFragment(PayPwdSetFragment.getInstance(PayPwdSetFragment.PayFromType.PAY_PWD_UP, null));
                break;
            //密码忘记
            case R.id.tv_pay_pwd_forget:
                pushFragment(PayPwdMobileCheckFragment.getInstance(PayPwdSetFragment.PayFromType.PAY_PWD_FORGET));
                break;
            //密码设置
            case R.id.tv_pay_pwd_set:
                pushFragment(PayPwdMobileCheckFragment.getInstance(PayPwdSetFragment.PayFromType.PAY_PWD_FORGET));
                break;
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        // The toolbar back icon removes only this fragment from the stack.
        popupTopFragment();
    }
}
