/*
 * Binds transfer orders to item_awbloan_detail_list cards with title, amounts, expiry, days left
 * and yearly rate. Amounts pass through getFormatAmount, which shrinks the end of the text. isSelf
 * picks whether the buy button or the "mine" marker shows.
 */
package com.weldefen.nypay.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan

import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.TransferOrderMsg
import com.weldefen.nypay.R

class AwbLoanDetailListAdapter : BasePageQuickAdapter<TransferOrderMsg.TransferOrder,BaseViewHolder>(R.layout.item_awbloan_detail_list) {
    override fun convert(helper: BaseViewHolder, item: TransferOrderMsg.TransferOrder) {
        val expireDate = DateTimeUtil.dateToString(item.expireDate, "yyyyMMdd", "yyyy-MM-dd")
        val dueAmount = DoubleFormatTool.valueFormatWithTwo(item.dueAmount)
        val price = DoubleFormatTool.valueFormatWithTwo(item.transAmt)

        helper.setText(R.id.tv_title,item.orderName)
                .setText(R.id.tv_awb_amount,getFormatAmount(dueAmount))
                .setText(R.id.tv_end_date,expireDate)
                .setText(R.id.tv_time_end,mContext.getString(R.string.format_end_date,item.expireDayLeft))
                .setText(R.id.tv_rate,mContext.getString(R.string.format_year_rate,item.ratePA+"%"))
                .setText(R.id.tv_buy_amount,getFormatAmount(price))

        // Exactly one of the two shows: isSelf "Y" shows the mine marker, anything else, null
        // included, shows the buy button; hidden views keep their space.
        helper.setVisible(R.id.ll_go_buy,!TextUtils.equals(item.isSelf,"Y"))
        helper.setVisible(R.id.mine_transfer,TextUtils.equals(item.isSelf,"Y"))

        helper.addOnClickListener(R.id.ll_go_buy)
    }

    /**
     * Makes the last two characters of the formatted amount 10dp; the text must be at least two
     * characters long, or the start index goes negative and setSpan throws.
     */
    fun getFormatAmount(amount: String): SpannableString {
        val sp = SpannableString(mContext.getString(R.string.amount, amount))
        sp.setSpan(AbsoluteSizeSpan(10, true), sp.length-2, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

}
