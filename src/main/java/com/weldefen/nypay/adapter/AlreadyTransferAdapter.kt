/*
 * Binds buy orders to item_already_transfer rows, changing labels by order state and by the list
 * type passed in. Common fields are set first and later steps overwrite some: state "12" swaps in
 * the sell date, and state "11" shows days left and the bottom bar. The END_DATE_ORDER list shows
 * the withdrawal amount in place of the goods amount. Because type is fixed per adapter, every row
 * of one list takes the same branch.
 */
package com.weldefen.nypay.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.CommonUtils
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.BuyOrderMsg
import com.weldefen.nypay.R
import com.weldefen.nypay.ui.awbloan.MyBuyFragment

class AlreadyTransferAdapter(val type: String?) : BasePageQuickAdapter<BuyOrderMsg.BuyOrder,BaseViewHolder>(R.layout.item_already_transfer) {
    override fun convert(helper: BaseViewHolder, item: BuyOrderMsg.BuyOrder) {
        val date = DateTimeUtil.dateToString(item.tranDate, "yyyyMMdd", "yyyy-MM-dd")
        val sellData = DateTimeUtil.dateToString(item.sellDate, "yyyyMMdd", "yyyy-MM-dd")
        val awbAmount = DoubleFormatTool.valueFormatWithTwo(item.dueAmount)
        //到期日
        val expireDate: String by lazy {
            if (!CommonUtils.isEmpty(item.expireDate)) {
                mContext.getString(R.string.format_expire, DateTimeUtil.dateToString(item.expireDate, "yyyyMMdd", "yyyy-MM-dd"))
            } else {
                ""
            }
        }
        val transferAmount = DoubleFormatTool.valueFormatWithTwo(item.transAmt)
        val goodsAmount = DoubleFormatTool.valueFormatWithTwo(item.goodsAmt)

        helper.setText(R.id.tv_order_number, mContext.getString(R.string.format_order_number, item.orderNo))
                .setText(R.id.tv_putaway_date, mContext.getString(R.string.format_putaway_date, date))
                .setText(R.id.tv_awb_amount, mContext.getString(R.string.amount, awbAmount))
                .setText(R.id.tv_expire_date, expireDate)
                .setText(R.id.tv_pay_amount, mContext.getString(R.string.amount, goodsAmount))
                .setText(R.id.tv_transfer_amount, mContext.getString(R.string.amount, transferAmount))
                .setText(R.id.tv_state, item.orderStateText)

        // Overwrites the putaway date set above with the sell date for orderState "12".
        if (TextUtils.equals(item.orderState, "12")) {
            helper.setText(R.id.tv_putaway_date, mContext.getString(R.string.format_sell_date, sellData))
        }

        // Only orderState "11" shows the divider and bottom bar and swaps the state text for the
        // days-left message.
        val showBottom = TextUtils.equals(item.orderState, "11")
        if (showBottom) {
            helper.setText(R.id.tv_state, mContext.getString(R.string.format_end_day, item.expireDayLeft))
        }
        helper.setGone(R.id.div1, showBottom)
                .setGone(R.id.rl_transfer_bottom, showBottom)

        helper.addOnClickListener(R.id.tv_cancel_order)
        // Replaces the goods amount in tv_pay_amount with withdrawalAmt; other list types hide
        // that whole block.
        if (type==MyBuyFragment.END_DATE_ORDER){
              helper.setText(R.id.tv_transfer_title,"提款金额：")
                      .setText(R.id.tv_pay_amount,mContext.getString(R.string.amount, DoubleFormatTool.valueFormatWithTwo(item.withdrawalAmt)))
        }else{
            helper.setGone(R.id.ll_buy_amount,false)
        }

    }
}
