/*
 * Binds Sku items into order-product rows showing name, quantity, spec, price, image and a status
 * button. The button text comes from getState, its visibility and enabled state from the status
 * and logistics number, and its colours from the theme values in Constant. Clicks on the button go
 * to the adapter's child-click listener.
 */
package com.weldefen.nypay.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.Sku
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.utils.DrawableUtils
import com.weldefen.nypay.utils.ImageLoadUtil

class OrderProductsItemAdapter : BaseQuickAdapter<Sku, BaseViewHolder>(R.layout.item_order_products) {
    override fun convert(helper: BaseViewHolder, item: Sku) {
        helper.setText(R.id.mName, item.title)
                .setText(R.id.mNum, mContext.getString(R.string.coupon_num_stand, item.num.toString()))
                .setText(R.id.mSkuInfo, item.spec_info)
                .setText(R.id.mOrderPrice, mContext.getString(R.string.amount, DoubleFormatTool.valueFormatWithTwo(item.price)))
                .setText(R.id.mStatusTv, getState(item.status))
                .addOnClickListener(R.id.mStatusTv)
        // A null or empty status skips this block, so the button's visibility is not set for that
        // row.
        if (!TextUtils.isEmpty(item.status)) {
            if ((item.status == "WAIT_CONFIRM_GOODS") || (item.status == "TRADE_FINISHED")) {
                // With no logistics number the button is visible when vType differs from "0" and
                // gone when it is "0", since setGone's flag means visible.
                if (TextUtils.isEmpty(item.logi_no)) {
                    // without a logistics number, the status button is shown only for vType "0"
                    helper.setGone(R.id.mStatusTv, !TextUtils.equals(item?.vType, "0"))
                } else {
                    helper.setGone(R.id.mStatusTv, true)
                }

            } else {
                // Other non-empty statuses keep the button visible, but it is disabled below, so
                // it acts only as a status label.
                helper.setGone(R.id.mStatusTv, true)
            }
        }

        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            // "#80" adds an alpha byte of 0x80 (128/255, about half) to a six-digit colour, giving
            // the faded second colour for the state list.
            helper.getView<Button>(R.id.mStatusTv).setTextColor(DrawableUtils.getTextColorStateList(Color.parseColor("#" + Constant.mThemeFontColor!!), Color.parseColor("#80" + Constant.mThemeFontColor!!)))
        }

        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            // Same pattern for the background: "#88" is alpha 136/255, and the corner size is 25dp
            // converted to pixels.
            helper.getView<Button>(R.id.mStatusTv).background = DrawableUtils.getBtnBgSelector("#" + Constant.mThemeBgColor!!, "#88" + Constant.mThemeBgColor!!, DensityUtil.dip2px(mContext, 25f).toFloat())
        }

        (helper.getView<Button>(R.id.mStatusTv)).isEnabled = ((item.status == "WAIT_CONFIRM_GOODS") || (item.status == "TRADE_FINISHED"))

        ImageLoadUtil.loadLowerImage(helper.getView<ImageView>(R.id.image_yellow), item.image_default_id)
    }

    /**
     * Null and unknown statuses give an empty label.
     */
    private fun getState(status: String?): String {
        if (null == status) return ""
        return when (status) {
            "WAIT_BUYER_PAY" -> "待支付"
            "Consign" -> "寄售确认中"
            "TRADE_CLOSED" -> "已取消"
            "RECHArGE_SECCESS" -> "充值成功"
            "TRADE_FINISHED" -> "已完成"
            "WAIT_CONFIRM_GOODS" -> "查看物流"
            "RECHArGE" -> "待充值"
            "TRADE_CLOSED_BY_SYSTEM" -> "已取消"
            "WAIT_SEND_GOODS" -> "等待发货"
            else -> ""
        }
    }
}
