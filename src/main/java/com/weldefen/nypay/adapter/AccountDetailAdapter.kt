/*
 * Binds balance-flow entries to rows of list_item_detail_rd, one convert call per bound row. Each
 * row shows the transaction name, a date-time rebuilt from separate date and time fields, an
 * optional balance line and a signed amount. The amount formatter depends on the account type held
 * by the adapter.
 */
package com.weldefen.nypay.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.BalanceFlow
import com.weldefen.nypay.R

/**
 * 账户明细适配器
 */
class AccountDetailAdapter(data: List<BalanceFlow>?,accType: String) : BaseQuickAdapter<BalanceFlow, BaseViewHolder>(R.layout.list_item_detail_rd, data){

    /**
     * Read on every bind, so changing it and refreshing the list switches the amount formatter for
     * all rows.
     */
    var mAccType: String? = accType

    override fun convert(helper: BaseViewHolder, item: BalanceFlow) {
        helper.setText(R.id.tv_name, item.transName)
        // Date and time are joined with a space to fit the input pattern "yyyyMMdd HHmmss", then
        // rewritten as "yyyy-MM-dd HH:mm:ss".
        helper.setText(R.id.tv_time, DateTimeUtil.formatDateAndTime(TextUtils.concat(item.transDateStr," ", item.transTimeStr).toString(),"yyyyMMdd HHmmss","yyyy-MM-dd HH:mm:ss"))
        if (!TextUtils.isEmpty(item.chgAmt)){
            val balance = mContext.getString(R.string.detail_balance)
            helper.setText(R.id.tv_balance,String.format(balance,item.chgAmt))
                    .setVisible(R.id.tv_balance,true)
        }else{
            // setVisible(false) leaves the view invisible but keeps its space; setting visibility
            // on every bind stops recycled rows showing an old balance.
            helper.setVisible(R.id.tv_balance,false)
        }
        // Any result without a leading "-" gets "+", so "12.50" shows as "+12.50" while "-3.00" is
        // left as is.
        if (TextUtils.equals(mAccType,"100007"))
            helper.setText(R.id.tv_money, DoubleFormatTool.valueFormatWithIntegerTwo(item.transAmt).let { if (!it.startsWith("-")) TextUtils.concat("+",it).toString() else it  })
        else
            helper.setText(R.id.tv_money, DoubleFormatTool.valueFormatWithTwo(item.transAmt).let { if (!it.startsWith("-")) TextUtils.concat("+",it).toString() else it  })

    }
}
