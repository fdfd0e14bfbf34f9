/*
 * Binds purchased orders to item_already_buy rows with order number, pay date, amounts, expiry and
 * a days-left or state line. Three action buttons forward taps to the child-click listener. Their
 * visibility follows orderState, payState and transFlag, and the divider and button bar appear
 * only when at least one button can.
 */
package com.weldefen.nypay.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.CommonUtils
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.BuyOrderMsg
import com.weldefen.nypay.R

class AlreadyBuyAdapter : BasePageQuickAdapter<BuyOrderMsg.BuyOrder, BaseViewHolder>(R.layout.item_already_buy) {

    override fun convert(helper: BaseViewHolder, item: BuyOrderMsg.BuyOrder) {
        val date = DateTimeUtil.dateToString(item.tranDate, "yyyyMMdd", "yyyy-MM-dd")
        val awbAmount = DoubleFormatTool.valueFormatWithTwo(item.dueAmount)
        //到期日
        val expireDate: String by lazy {
            if (!CommonUtils.isEmpty(item.expireDate)) {
                mContext.getString(R.string.format_expire, DateTimeUtil.dateToString(item.expireDate, "yyyyMMdd", "yyyy-MM-dd"))
            } else {
                ""
            }
        }
        val payAmount = DoubleFormatTool.valueFormatWithTwo(item.transAmt)

        helper.setText(R.id.tv_order_number, mContext.getString(R.string.format_order_number, item.orderNo))
                .setText(R.id.tv_putaway_date, mContext.getString(R.string.format_pay_date, date))
                .setText(R.id.tv_awb_amount, mContext.getString(R.string.amount, awbAmount))
                .setText(R.id.tv_expire_date, expireDate)
                .setText(R.id.tv_pay_amount, mContext.getString(R.string.amount, payAmount))
                .setText(R.id.tv_end_day, if (CommonUtils.isEmpty(item.expireDayLeft)) item.orderStateText else mContext.getString(R.string.format_end_day, item.expireDayLeft))
        helper.addOnClickListener(R.id.tv_order_cancel).addOnClickListener(R.id.tv_go_transfer).addOnClickListener(R.id.tv_go_pay)

        // Cancel and pay show only for orderState "01" with payState "01" or "04"; setGone(id,
        // true) makes a view visible and false makes it GONE.
        val showBottom = TextUtils.equals(item.orderState, "01") && (TextUtils.equals(item.payState, "04") || TextUtils.equals(item.payState, "01"))
        helper.setGone(R.id.tv_order_cancel, showBottom)
                .setGone(R.id.tv_go_pay, showBottom)
                .setGone(R.id.tv_go_transfer, TextUtils.equals(item.transFlag, "Y"))
                .setGone(R.id.div1, showBottom || TextUtils.equals(item.transFlag, "Y"))
                .setGone(R.id.rl_buy_status, showBottom || TextUtils.equals(item.transFlag, "Y"))
    }

}
