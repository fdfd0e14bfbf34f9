/*
 * Binds a category's name and its picture into a home goods row.
 */
package com.weldefen.nypay.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.model.vo.Category
import com.weldefen.nypay.R
import com.weldefen.nypay.utils.ImageLoadUtil

class HomeGoodsAdapter : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.item_home_goods) {

    override fun convert(helper: BaseViewHolder, item: Category) {

        helper.setText(R.id.tv_title, item.name)

        val iv_goods = helper.getView<ImageView>(R.id.coupon_img)
        ImageLoadUtil.loadImage(iv_goods, item.picUrl)
    }
}
