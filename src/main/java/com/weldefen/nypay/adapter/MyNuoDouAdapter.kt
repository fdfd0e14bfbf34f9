/*
 * Binds TradeVo records into list rows whose layout depends on the type code passed in ("zg", "zz"
 * or "zs"). For each item, convert applies the shared theme colours from Constant, sets the status
 * label, then pairs each title from a type-chosen string array with the value at the same index
 * from getItemList, inflating one title/value row per pair. Only "zg" items with status "unpayed"
 * show the cancel and pay buttons.
 */
package com.weldefen.nypay.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.TradeVo
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.lai.library.ButtonStyle

class MyNuoDouAdapter(val type: String) : BaseQuickAdapter<TradeVo, BaseViewHolder>(R.layout.item_my_nuodou) {

    /**
     * Lazy so the string arrays are read on first bind, after mContext is available; any type
     * other than the three known codes falls back to the transfer titles.
     */
    private val titles by lazy {
        when (type) {
            "zg" -> mContext.resources.getStringArray(R.array.my_order_nuodou_buy)
            "zz" -> mContext.resources.getStringArray(R.array.my_order_nuodou_away)
            "zs" -> mContext.resources.getStringArray(R.array.my_order_nuodou_transfer)
            else -> mContext.resources.getStringArray(R.array.my_order_nuodou_transfer)
        }
    }

    override fun convert(helper: BaseViewHolder, item: TradeVo) {
        val mContainer = helper.getView<LinearLayout>(R.id.item_order_list_)
        // Holders are recycled, so rows from the previously bound item are cleared first; without
        // this, rows pile up on every rebind.
        mContainer.removeAllViews()

        helper.setVisible(R.id.tv_state, getState(item.status).isNotEmpty())
        val tv_state = helper.getView<ButtonStyle>(R.id.tv_state)
        val mCancleOrderTv = helper.getView<ButtonStyle>(R.id.mCancleOrderTv)
        val mPayOrderTv = helper.getView<ButtonStyle>(R.id.mPayOrderTv)
        // Theme colours are held without the leading "#", e.g. "FF6600" becomes "#FF6600"; when
        // empty, the layout's own colours stay.
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            tv_state.setNormalColor("#" + Constant.mThemeBgColor!!)
            tv_state.setPressedColor("#" + Constant.mThemeBgColor!!)
            mCancleOrderTv.setNormalColor("#" + Constant.mThemeBgColor!!)
            mCancleOrderTv.setPressedColor("#" + Constant.mThemeBgColor!!)
            mPayOrderTv.setNormalColor("#" + Constant.mThemeBgColor!!)
            mPayOrderTv.setPressedColor("#" + Constant.mThemeBgColor!!)
        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            tv_state.setTextColor(Color.parseColor("#" + Constant.mThemeFontColor!!))
            mCancleOrderTv.setTextColor(Color.parseColor("#" + Constant.mThemeFontColor!!))
            mPayOrderTv.setTextColor(Color.parseColor("#" + Constant.mThemeFontColor!!))
        }
        when (type) {
            "zs" -> {
                // For "zs", a "payed" trade with dType "0" gets its own label instead of the
                // completed one; visibility was already set from getState, which is non-empty for
                // "payed".
                helper.setText(R.id.tv_state, if (item.dType == "0" && item.status == "payed") "待收款" else getState(item.status))
            }
            else -> {
                helper.setText(R.id.tv_state, getState(item.status))
            }
        }
        val list = getItemList(item)
        titles.forEachIndexed { index, title ->
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, null)
            view.findViewById<TextView>(R.id.title_order).text = title
            // Index-matched: the title array for a type must have no more entries than getItemList
            // returns (five for "zz", six otherwise), or this throws.
            view.findViewById<TextView>(R.id.content_order).text = list[index]
            mContainer.addView(view)
        }
        // setGone with true makes the action row visible; the two button clicks are routed to the
        // adapter's child-click listener.
        if ((type == "zg") && (item.status == "unpayed")) {
            helper.setGone(R.id.ll_action, true).addOnClickListener(R.id.mCancleOrderTv)
                    .addOnClickListener(R.id.mPayOrderTv)
        } else {
            helper.setGone(R.id.ll_action, false)
        }
    }


    /**
     * Values are in title order: id, coupon code, coupon name, discount as a whole number, then an
     * amount for "zs" (couponPricing) and "zg" (payment), with the created time last.
     */
    private fun getItemList(item: TradeVo): Array<String> = when (type) {
        "zz" -> arrayOf(item.tid,
                item.couponCode,
                item.couponName,
                item.discountFee.toDouble().toInt().toString(),
                DateTimeUtil.formatFromUnit(item.created_time, "yyyy-MM-dd HH:mm"))
        "zs" -> arrayOf(item.tid, item.couponCode,
                item.couponName,
                item.discountFee.toDouble().toInt().toString(),
                mContext.getString(R.string.amount, DoubleFormatTool.valueFormatWithTwo(item.couponPricing)),
                DateTimeUtil.formatFromUnit(item.created_time, "yyyy-MM-dd HH:mm"))
        "zg" -> {
            arrayOf(item.tid,
                    item.couponCode,
                    item.couponName,
                    item.discountFee.toDouble().toInt().toString(),
                    mContext.getString(R.string.amount, DoubleFormatTool.valueFormatWithTwo(item.payment)),
                    if (item.created_time.isNullOrEmpty()) "" else DateTimeUtil.formatFromUnit(item.created_time, "yyyy-MM-dd HH:mm"))
        }
        else -> {
            // Unknown types get six empty values to sit beside the fallback transfer titles.
            arrayOf("", "", "", "", "", "")
        }
    }

    /**
     * Null or unknown statuses give "", which hides tv_state in convert.
     */
    private fun getState(status: String?): String {
        return when (status) {
            "closed" -> "已取消"
            "unpayed" -> "待支付"
            "payed" -> "已完成"
            else -> ""
        }
    }
}
