/*
 * Lists payment units by name in a single-text row. The adapter keeps no selection and wires no
 * clicks of its own, so taps arrive through the base adapter's item click listener.
 */
package com.weldefen.nypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.model.vo.PayUnitBean;
import com.weldefen.nypay.R;

import java.util.List;

public class PayUnitAdapter extends BaseQuickAdapter<PayUnitBean, BaseViewHolder> {
    public PayUnitAdapter(int layoutResId, List<PayUnitBean> mData) {
        super(layoutResId, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayUnitBean item) {
        helper.setText(R.id.tv_item_select_unit, item.getPayUnitName());
    }


}
