/*
 * Shows each Coupon as a row with its name and its discount as a negative figure: discountFee is
 * parsed to a double, e.g. "5" to 5.0, formatted, then prefixed with "-".
 */
package com.weldefen.nypay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.Coupon
import com.weldefen.nypay.R

class OrderFillAdapter : BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.item_order_fill) {
    override fun convert(helper: BaseViewHolder, item: Coupon) {
        helper.setText(R.id.tv_coupon_name, item.name)
                .setText(R.id.tv_coupon_value, "-" + DoubleFormatTool.getDoubleFormat(item.discountFee.toDouble()))
    }
}
