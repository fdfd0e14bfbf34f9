/*
 * Shows one repayment-history order per row with its name, transaction amount, status text and a
 * timestamp. The timestamp is rebuilt from separate date and time strings. The adapter keeps no
 * state beyond the list given to its constructor.
 */
package com.weldefen.nypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DateTimeUtil;
import com.weldefen.model.vo.OrderListConditionBean;
import com.weldefen.nypay.R;

import java.util.List;

public class BankCreditRepayHistoryAdapter extends
        BaseQuickAdapter<OrderListConditionBean.OrderListBean, BaseViewHolder> {

    public BankCreditRepayHistoryAdapter(int layoutResId,
                                         List<OrderListConditionBean.OrderListBean> mData) {
        super(layoutResId, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListConditionBean.OrderListBean item) {
        // Date and time are joined before parsing, so an eight-digit date followed by a six-digit
        // time forms the 14-character "yyyyMMddHHmmss" input, which is then shown as "yyyy-MM-dd
        // HH:mm" with the seconds dropped.
        long mills = DateTimeUtil.stringToMills(item.getTranDate() + item.getTranTime(),
                "yyyyMMddHHmmss");
        helper.setText(R.id.bank_repay_name, item.getOrderName())
                .setText(R.id.repay_money, item.getTransAmt())
                .setText(R.id.repay_date, DateTimeUtil.formatMills(mills,
                        "yyyy-MM-dd HH:mm"))
                .setText(R.id.repay_status, item.getOrderStateText());
    }
}
