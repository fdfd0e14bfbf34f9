/*
 * Binds rows of the loan history list to one fixed item layout. The title, status visibility and
 * date wording come from a type code given at construction, not from the row's string.
 */
package com.weldefen.nypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.nypay.R;

import java.util.List;

public class SaLoanHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Set once by the constructor and read on every bind, so all rows of one adapter share the
     * same wording.
     */
    private int fromType = -1;

    public SaLoanHistoryAdapter(List<String> data, int fromType) {
        super(R.layout.ad_sa_loan_history, data);
        this.fromType = fromType;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // fromType 2 gives the withdrawal wording with the status view hidden; any other value,
        // including the default -1, gives the repayment wording with status shown.
        if (fromType == 2) {
            // Each setter returns the holder, so the title, status visibility and date text are
            // set in one chain.
            helper.setText(R.id.ad_sa_title, R.string.loans_sa_use_money)
                    .setVisible(R.id.ad_sa_status, false)
                    .setText(R.id.ad_sa_format_date,
                            String.format(mContext.getString(R.string.format_sa_withdraw_date), "2018.03.09  10:35:40"));
        } else {
            helper.setText(R.id.ad_sa_title, R.string.loans_sa_pay_money)
                    .setVisible(R.id.ad_sa_status, true)
                    .setText(R.id.ad_sa_format_date,
                            String.format(mContext.getString(R.string.format_sa_repay_date), "2018.03.09  10:35:40"));
        }

    }
}
