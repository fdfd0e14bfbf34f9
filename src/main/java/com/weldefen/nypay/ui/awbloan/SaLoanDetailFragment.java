/*
 * Shows a loan detail screen whose title and service-fee line depend on which screen opened it.
 * getInstance stores the caller kind in the arguments Bundle, onCreate reads it into fromType, and
 * initView switches on it. It runs once, with the cached root view. SALOAN_FRAGMENT shows the fee
 * line with a fixed amount, and SALOAN_FRAGMENT_REPAY uses the repayment title and hides that
 * line.
 */
package com.weldefen.nypay.ui.awbloan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class SaLoanDetailFragment extends BaseFragment {

    private int fromType;

    @BindView(R.id.tv_service_fee)
    TextView tv_service_fee;


    private View mRootView;

    /**
     * Use this factory rather than the constructor, because onCreate dereferences getArguments(),
     * so a fragment made without arguments fails there.
     */
    public static BaseFragment getInstance(int type) {

        BaseFragment fragment = new SaLoanDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_from_type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent, which matches neither FromType case, so
        // initView then sets no title and leaves tv_service_fee as the layout defines it.
        fromType = getArguments().getInt("extra_from_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fg_sa_loan_detail, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        initWhiteStatus(null);
        switch (fromType) {
            case FromType.SALOAN_FRAGMENT:
                initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.loans_sa_title_detail), getString(R.string.loans_sa_finish));
                tv_service_fee.setVisibility(View.VISIBLE);
                tv_service_fee.setText(String.format(getString(R.string.loans_sa_deduct_service_fee), "20.00"));
                break;
            case FromType.SALOAN_FRAGMENT_REPAY:
                initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.loans_sa_repayment_detail), getString(R.string.loans_sa_finish));
                tv_service_fee.setVisibility(View.GONE);
                break;
        }

    }


    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    /**
     * Source-only marker for int from-type values; its two constants are exactly the values
     * initView switches on.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    public @interface FromType {
        int SALOAN_FRAGMENT = 0x001;
        int SALOAN_FRAGMENT_REPAY = 0x002;

        int type() default -1;
    }
}
