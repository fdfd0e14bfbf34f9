/*
 * Shows each PayTypeBean as a points-account row with its name, balance and a fixed icon, checked
 * according to item.checked; convert throws if checked is null because of the !! assertion.
 */
package com.weldefen.nypay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.model.vo.PayTypeBean
import com.weldefen.nypay.R

class PayIntegrationExAdapter() : BaseQuickAdapter<PayTypeBean, BaseViewHolder>(R.layout.pay_list_item_integration_ex) {

    override fun convert(helper: BaseViewHolder, item: PayTypeBean) {
        helper.setText(R.id.mTitleText, item.getAcctName())
                .setText(R.id.mValueText, mContext.getString(R.string.format_integral_value, item.getBalance()))
                .setImageResource(R.id.mImageView, R.drawable.ic_point_account)

        helper.setChecked(R.id.mPayCheck, item.checked!!)
    }


}
