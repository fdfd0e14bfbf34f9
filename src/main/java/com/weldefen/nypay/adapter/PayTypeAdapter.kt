/*
 * Lists payment options, each with name, balance, logo and check state; payment is the order
 * amount as a string. Rows whose attr is "jf" are enabled only when the balance covers that
 * amount; other rows stay tappable and hide the balance.
 */
package com.weldefen.nypay.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.model.vo.PayTypeBean
import com.weldefen.nypay.R

class PayTypeAdapter(private val payment: String) : BaseQuickAdapter<PayTypeBean, BaseViewHolder>(R.layout.list_item_pay_choice) {
    override fun convert(helper: BaseViewHolder, item: PayTypeBean) {
        helper.setText(R.id.mValueText, mContext.getString(R.string.format_integral_value_simple, item.getBalance()))
        helper.setChecked(R.id.mPayCheck, item.checked!!)
        helper.setText(R.id.tv_pay_type, item.getAcctName())
        helper.setImageResource(R.id.iv_pay_type, getPayLogo(item.getPayType()))

        if (item.attr == "jf") {
            // Both strings are parsed as doubles, e.g. balance "80" against payment "100" gives 80
            // < 100, so the row is made unclickable and greyed; a non-numeric string throws.
            if (item.getBalance().toDouble() >= payment.toDouble()) {
                helper.itemView.isClickable = true
                helper.setTextColor(R.id.tv_pay_type, ContextCompat.getColor(mContext,R.color.textColorPrimary))
            } else {
                helper.itemView.isClickable = false
                helper.setTextColor(R.id.tv_pay_type, ContextCompat.getColor(mContext,R.color.textColorSecondly))
            }
            helper.setVisible(R.id.mValueText, true)
        } else {
            helper.itemView.isClickable = true
            helper.setGone(R.id.mValueText, false)
        }
    }

    fun getPayLogo(payType: String): Int {
        when (payType) {
            "WX_APP" -> return R.drawable.wxpay
            "ND_QK" -> return R.drawable.bankpay
            "NY_JF" -> return R.drawable.noahpay
            "ALI_APP" -> return R.drawable.alipay
        }
        // Unknown pay types return 0, which is never a valid resource id.
        return 0
    }

}
