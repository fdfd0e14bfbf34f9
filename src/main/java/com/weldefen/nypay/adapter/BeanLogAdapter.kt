/*
 * Shows each BeanLog as a row with its remark, its creation time as year-month-day hour:minute,
 * and its amount formatted by DoubleFormatTool with a sign in front.
 */
package com.weldefen.nypay.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.BeanLog
import com.weldefen.nypay.R

class BeanLogAdapter : BaseQuickAdapter<BeanLog, BaseViewHolder>(R.layout.list_item_detail_rd) {

    override fun convert(helper: BaseViewHolder, item: BeanLog) {
        helper.setText(R.id.tv_name, item.remark)
                .setText(R.id.tv_time, DateTimeUtil.formatFromUnit(item.createdTime.toString(), "yyyy-MM-dd HH:mm"))
        val value = DoubleFormatTool.valueFormatWithTwo(item.nums)
        var sign = ""
        // Only an opType of exactly "add" gets "+"; any other value, null included, is shown with
        // "-".
        sign = if (item.opType == "add") {
            "+"
        } else {
            "-"
        }
        val targetStr = TextUtils.concat(sign, value).toString()
        helper.setText(R.id.tv_total, targetStr)
    }
}
