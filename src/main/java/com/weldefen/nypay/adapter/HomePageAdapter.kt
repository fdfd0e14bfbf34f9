/*
 * Binds a product's title, its subtitle, its current price, and its market price struck through.
 * It also shows a status tag for products whose stype is "1".
 */
package com.weldefen.nypay.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.ProductItem
import com.weldefen.nypay.R
import com.weldefen.nypay.utils.ImageLoadUtil

class HomePageAdapter : BaseQuickAdapter<ProductItem, BaseViewHolder>(R.layout.item_homepage) {

    override fun convert(helper: BaseViewHolder, item: ProductItem) {

        // Assigning paintFlags replaces any flags already set on the view with strike-through
        // alone.
        helper.getView<TextView>(R.id.product_pirce).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        helper.setText(R.id.product_title, item.title)
                .setText(R.id.product_msg, item.sub_title?.replace("\\n", "\n"))
                .setText(R.id.product_pirce, mContext.getString(R.string.format_money, DoubleFormatTool.valueFormatWithTwo(item.mkt_price)))
                .setVisible(R.id.mStatusTag, item.stype == "1")
                .setText(R.id.mStatusTag, R.string.commodity_title)

        val mPrice = mContext.getString(R.string.format_money_space, DoubleFormatTool.valueFormatWithTwo(item.price))
        helper.setText(R.id.current_price, mPrice)

        // The struck-through market price appears only when it differs from the selling price.
        helper.setVisible(R.id.product_pirce, item.mkt_price != item.price)

        val iv_pic = helper.getView<ImageView>(R.id.product_img)
        ImageLoadUtil.loadImage(iv_pic, item.getDefaultImg())

    }
}
