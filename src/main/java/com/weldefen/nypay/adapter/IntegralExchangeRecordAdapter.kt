/*
 * Binds an exchange record row with its order id, creation time and a status label. The status
 * button uses the theme colours when they are set. Coupon name, code and discount are filled in
 * when the record's coupon parameters can be parsed. The code row and the status button are shown
 * or collapsed depending on whether those values are empty.
 */
package com.weldefen.nypay.adapter

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.model.vo.TradeVo
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.lai.library.ButtonStyle

class IntegralExchangeRecordAdapter : BaseQuickAdapter<TradeVo, BaseViewHolder>(R.layout.intagral_list_item_record) {

    override fun convert(helper: BaseViewHolder, item: TradeVo) {
        // Theme colours are applied only when non-empty; they are stored without '#' and prefixed
        // here before parsing.
        val statusButton = helper.getView<ButtonStyle>(R.id.mOrderStatus)

        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            statusButton.setNormalColor("#${Constant.mThemeBgColor}")
            statusButton.setPressedColor("#${Constant.mThemeBgColor}")
        }

        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            statusButton.setTextColor(Color.parseColor("#${Constant.mThemeFontColor}"))
        }

        helper.setText(R.id.mOrderCodeTxt, item.tid)
                .setText(R.id.mSalaryDateTxt, DateTimeUtil.formatFromUnit(item.created_time, "yyyy-MM-dd HH:mm"))
                .setText(R.id.mOrderStatus, getState(item.status))


        // When parsing yields null, the three coupon text fields are not touched on this bind.
        val coupon = item.parseCouponParam()

        if (coupon != null) {
            helper.setText(R.id.mSalaryOrderCodeTxt, coupon.name)
                    .setText(R.id.mOrderCodeValueTxt, coupon.couponCode)
                    .setText(R.id.mSalaryOrderValueTxt, coupon.discountFee)
        }

        // The code value and its title are shown together only when a coupon exists and has a
        // non-empty code. Otherwise setGone(..., false) collapses both.
        if (item.parseCouponParam() != null) {
            val coupon = item.parseCouponParam()!!
            if (!TextUtils.isEmpty(coupon.couponCode)) {
                helper.setVisible(R.id.mOrderCodeValueTxt, true)
                helper.setVisible(R.id.mOrderCodeTitleTxt, true)
            } else {
                helper.setGone(R.id.mOrderCodeValueTxt, false)
                helper.setGone(R.id.mOrderCodeTitleTxt, false)
            }
        } else {
            helper.setGone(R.id.mOrderCodeValueTxt, false)
            helper.setGone(R.id.mOrderCodeTitleTxt, false)
        }



        // Statuses that map to an empty label, such as an unknown status or null, collapse the
        // status button.
        if (getState(item.status).isEmpty()) {
            helper.setGone(R.id.mOrderStatus, false)
        } else {
            helper.setGone(R.id.mOrderStatus, true)
        }
    }

    /**
     * Maps "closed", "payed" and "unpayed" to cancelled, completed and awaiting-payment labels;
     * any other value, including null, yields "".
     */
    private fun getState(status: String?) = when (status) {
        "closed" -> "已取消"
        "payed" -> "已完成"
        "unpayed" -> "待支付"
        else -> ""
    }
}
