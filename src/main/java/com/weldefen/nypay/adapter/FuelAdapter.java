/*
 * Shows each fuel card coupon as its whole-number face amount and its selling price. The row
 * container is registered as a child click target, so taps reach the owner through the adapter's
 * item child click listener.
 */
package com.weldefen.nypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.model.vo.CardCouponBean;
import com.weldefen.nypay.R;

import java.util.List;

public class FuelAdapter extends BaseQuickAdapter<CardCouponBean, BaseViewHolder> {

    public FuelAdapter(int layoutResId, List<CardCouponBean> mData) {
        super(layoutResId, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardCouponBean item) {

        // initAmt is parsed as a decimal and truncated toward zero, so "200.00" shows as 200 and
        // "99.9" as 99. A null or non-numeric value throws from parseDouble.
        int intPurchase = (int) Double.parseDouble(item.initAmt);

        helper.setText(R.id.tv_fuel, String.format(mContext.getString(R.string.how_much), String.valueOf(intPurchase)))
                .setText(R.id.tv_cheap_fuel, String.format(mContext.getString(R.string.format_sell_price_unit), item.welfareAmt))
                .addOnClickListener(R.id.ll_cheap_fuel);
    }

}
