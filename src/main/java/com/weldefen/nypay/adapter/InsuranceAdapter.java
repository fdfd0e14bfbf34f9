/*
 * Binds each insurance card coupon to a plain two-line row showing its card name and subtitle.
 * Rows register no clicks and the adapter holds no selection or other state.
 */
package com.weldefen.nypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.model.vo.CardCouponBean;
import com.weldefen.nypay.R;

import java.util.List;

public class InsuranceAdapter extends BaseQuickAdapter<CardCouponBean, BaseViewHolder> {

    public InsuranceAdapter(int layoutResId, List<CardCouponBean> mData) {
        super(layoutResId, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardCouponBean item) {
        helper.setText(R.id.tv_insurance_name, item.cardName)
                .setText(R.id.tv_insurance_explain, item.subhead);
    }

}
