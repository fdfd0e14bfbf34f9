/*
 * Binds draw orders to one of two row layouts picked by each item's itemType, paired with their
 * layouts in init. TYPE_ONE rows show amounts, dates and state, and turn the state text into a
 * transfer link when transFlag is "Y". TYPE_TWO rows show a shorter summary whose state text is
 * styled by orderState. Items of any other type get no data bound.
 */
package com.weldefen.nypay.adapter

import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.DrawOrderMsg
import com.weldefen.nypay.R

class AlreadyMoneyAdapter : BasePageMultipleItemQuickAdapter<DrawOrderMsg.DrawOrder, BaseViewHolder>() {
    /**
     * Each itemType is paired with its layout here, and convert relies on the same two constants
     * to know which view ids the row has.
     */
    init {
        addItemType(DrawOrderMsg.DrawOrder.TYPE_ONE, R.layout.item_already_money)
        addItemType(DrawOrderMsg.DrawOrder.TYPE_TWO, R.layout.item_already_money_two)
    }

    override fun convert(helper: BaseViewHolder, item: DrawOrderMsg.DrawOrder) {
        // The draw date goes from "yyyyMMdd" to "yyyy-MM-dd" and is used by both row types.
        val drawDate = DateTimeUtil.dateToString(item.drawDate, "yyyyMMdd", "yyyy-MM-dd")

        when (item.itemType) {
            DrawOrderMsg.DrawOrder.TYPE_ONE -> helper.setText(R.id.tv_order_number, mContext.getString(R.string.format_order_number, item.drawOrderNo))
                    .setText(R.id.tv_putaway_date, mContext.getString(R.string.format_extract1_date, drawDate))
                    .setText(R.id.tv_awb_amount, mContext.getString(R.string.amount, DoubleFormatTool.valueFormatWithTwo(item.dueAmount)))
                    .setText(R.id.tv_extract_amount, mContext.getString(R.string.amount, DoubleFormatTool.valueFormatWithTwo(item.drawAmount)))
                    .setText(R.id.tv_end_day, item.orderStateText)
                    .setText(R.id.tv_expire_date, mContext.getString(R.string.format_expire, DateTimeUtil.dateToString(item.expireDate, "yyyyMMdd", "yyyy-MM-dd")))
                    .let {
                        // For transFlag "Y" the state text set above is replaced by the transfer
                        // label, and both that text and the icon forward taps to the child-click
                        // listener.
                        if (TextUtils.equals(item.transFlag, "Y")) {
                            it.setText(R.id.tv_end_day, mContext.getString(R.string.awb_amount_transfer))
                                    .addOnClickListener(R.id.tv_end_day)
                                    .addOnClickListener(R.id.iv_transfer)
                        }
                        // Set on every bind so that a recycled row which last held a transfer item
                        // hides the icon again.
                        it.setGone(R.id.iv_transfer,TextUtils.equals(item.transFlag, "Y"))
                    }

            DrawOrderMsg.DrawOrder.TYPE_TWO -> helper.setText(R.id.tv_order_number, mContext.getString(R.string.format_order_number, item.drawOrderNo))
                    .setText(R.id.tv_putaway_date, mContext.getString(R.string.format_extract1_date, drawDate))
                    .setText(R.id.tv_extract_amount, mContext.getString(R.string.amount, DoubleFormatTool.valueFormatWithTwo(item.drawAmount)))
                    .setText(R.id.tv_text, item.orderStateText)
                    .also {
                        val tvText = it.getView<TextView>(R.id.tv_text)
                        // Both branches set size and colour, so recycled rows never keep the other
                        // state's style: "00" gives 12sp in colorAccent, any other state 10sp in
                        // textColor_D8.
                        if (item.orderState == "00") {
                            tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                            tvText.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                        } else {
                            tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                            tvText.setTextColor(ContextCompat.getColor(mContext, R.color.textColor_D8))
                        }
                    }
            else -> {
            }
        }


    }


}
