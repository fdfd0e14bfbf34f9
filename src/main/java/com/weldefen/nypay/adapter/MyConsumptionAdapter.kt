/*
 * Binds each TradeVo order to one row of list_order_item_multiple. The row shows a status label
 * from getState, the item count, the total amount to two decimals, and a nested list of the
 * order's products. Each order item is copied into a Sku and shown through a new
 * OrderProductsItemAdapter in the row's inner RecyclerView. Only orders in WAIT_BUYER_PAY show the
 * pay and cancel buttons; these are themed from Constant and registered as child clicks for the
 * adapter's owner. Any status getState does not recognise, or a null one, gets an empty label.
 */
package com.weldefen.nypay.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.Sku
import com.weldefen.model.vo.TradeVo
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.lai.library.ButtonStyle

class MyConsumptionAdapter : BaseQuickAdapter<TradeVo, BaseViewHolder>(R.layout.list_order_item_multiple) {

    override fun convert(helper: BaseViewHolder, item: TradeVo) {
        helper.setText(R.id.tv_state, getState(item.status))
                .setText(R.id.tv_item_num, mContext.resources.getString(R.string.format_total_count, item.items.size))
        helper.setText(R.id.order_all_prices, mContext.resources.getString(R.string.format_total_amount, DoubleFormatTool.valueFormatWithTwo(item.total_fee)))
        // A new inner adapter and item list are built on every bind, so a recycled row never shows
        // the products of an earlier order.
        val recycler_products = helper.getView<RecyclerView>(R.id.order_products)
        val adapter = OrderProductsItemAdapter()
        val items: MutableList<Sku> = ArrayList()
        // Only title, num, price, pic_path and spec_info are copied, with pic_path stored as
        // image_default_id; the other Sku fields keep their defaults.
        for (orderItem in item.items) {
            val itemsBean = Sku()
            itemsBean.title = orderItem.title
            itemsBean.num = orderItem.num.toInt()
            itemsBean.price = orderItem.price
            itemsBean.image_default_id = orderItem.pic_path
            itemsBean.spec_info = orderItem.spec_info
            items.add(itemsBean)
        }
        // Touches on the inner list are forwarded to the row's itemView, so touching a product
        // acts on the row. The row's result is returned as the inner list's own answer.
        recycler_products.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return helper.itemView.onTouchEvent(event)
            }

        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        recycler_products.layoutManager = linearLayoutManager
        // Nested scrolling is turned off so the inner list does not scroll separately inside the
        // outer list.
        recycler_products.setNestedScrollingEnabled(false)
        recycler_products.setHasFixedSize(true)
        recycler_products.adapter = adapter

        adapter.setNewData(items)

        // Only this status shows the action row. The container and both buttons are set visible
        // here because a recycled holder may have hidden them.
        if (item.status == "WAIT_BUYER_PAY") {
            //待付款
            val buttonStyle1 = helper.getView<ButtonStyle>(R.id.bt_pay)
            val buttonStyle2 = helper.getView<ButtonStyle>(R.id.bt_cancel)

            if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
                buttonStyle1.setNormalColor("#" + Constant.mThemeBgColor)
                buttonStyle1.setPressedColor("#" + Constant.mThemeBgColor)

                buttonStyle2.setNormalColor("#" + Constant.mThemeBgColor)
                buttonStyle2.setPressedColor("#" + Constant.mThemeBgColor)
            }

            if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
                buttonStyle1.setTextColor(Color.parseColor("#" + Constant.mThemeFontColor))
                buttonStyle2.setTextColor(Color.parseColor("#" + Constant.mThemeFontColor))
            }
            helper.setVisible(R.id.ll_daifukuan, true)
            helper.setVisible(R.id.bt_cancel, true)
            helper.setVisible(R.id.bt_pay,
                    true)
            // Both buttons report to the adapter's owner, which has to tell cancel from pay by the
            // clicked view's id.
            helper.addOnClickListener(R.id.bt_cancel)
                    .addOnClickListener(R.id.bt_pay)
        } else {
            // setGone with false sets GONE rather than INVISIBLE, so the hidden action row takes
            // no space.
            helper.setGone(R.id.ll_daifukuan, false)
                    .setGone(R.id.bt_cancel, false)
                    .setGone(R.id.bt_pay, false)
        }
    }

    //将订单状态转换成中文描述
    private fun getState(status: String?): String = when (status) {
        "Consign" -> "寄售确认中"
        "WAIT_BUYER_PAY" -> "待支付"
        "RECHArGE" -> "待充值"
        "RECHArGE_SECCESS" -> "充值成功"
        "TRADE_CLOSED" -> "已取消"
        "TRADE_CLOSED_BY_SYSTEM" -> "已取消"
        "TRADE_FINISHED" -> "已完成"
        "WAIT_CONFIRM_GOODS", "WAIT_SEND_GOODS" -> "处理中"
        else -> ""
    }
}
