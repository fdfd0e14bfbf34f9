/*
 * Binds home menu categories into fixed-width cells, where the width depends on how many items the
 * adapter holds. Each cell shows the category name in the theme font colour, or in black when no
 * theme colour is set. Entries whose appUrl contains "redflower" are drawn with a MenuView that
 * receives the boss-new flag. All other entries use a plain ImageView.
 */
package com.weldefen.nypay.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.CommonUtils
import com.weldefen.commons.util.DensityUtil
import com.weldefen.model.vo.Category
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.utils.ImageLoadUtil
import com.weldefen.nypay.view.MenuView

class HomeMenuAdapter : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.item_home_menu) {

    /**
     * Pushed into every MenuView on bind; it changes only through setBossNew, which also triggers
     * a rebind.
     */
    private var isBossNew: Boolean = false

    override fun convert(helper: BaseViewHolder, item: Category) {

        val mLinearLayout = helper.getView<LinearLayout>(R.id.ll_ec_item)
        // Usable width is the screen width less 32dp of horizontal margin.
        val displayWidth = DensityUtil.getDisplayWidth(mContext) - DensityUtil.dip2px(mContext, 32F)
        // With more than 4 items each cell takes width/4.5, so with 900px usable a cell is 200px
        // and part of a fifth cell shows. Otherwise the width is split evenly, for example 3 items
        // give 300px each. A count of 0 falls back to quarters instead of dividing by zero.
        if (itemCount > 4) {
            val params = mLinearLayout.layoutParams
            params.width = (displayWidth / 4.5).toInt()
            mLinearLayout.layoutParams = params
        } else {
            val params = mLinearLayout.layoutParams
            if (itemCount == 0) {
                params.width = displayWidth / 4
            } else {
                params.width = displayWidth / itemCount
            }
            mLinearLayout.layoutParams = params
        }

        helper.setText(R.id.ec_name, item.name)

        if (TextUtils.isEmpty(Constant.mThemeFontColor)) {
            helper.setTextColor(R.id.ec_name, Color.BLACK)
        } else {
            helper.setTextColor(R.id.ec_name, Color.parseColor("#${Constant.mThemeFontColor}"))
        }

        // Both views are switched on every bind because holders are reused. One is shown while the
        // other is made gone, so a recycled row never keeps the previous entry's image view.
        if (!CommonUtils.isEmpty(item.appUrl) && item.appUrl.contains("redflower")) {
            val menuImage = helper.getView<MenuView>(R.id.custom_menu_image)
            menuImage.setMenuImageUrl(item.picUrl)
            menuImage.isBossNew(isBossNew)

            helper.setVisible(R.id.custom_menu_image, true)
            helper.setGone(R.id.ec_img, false)

        } else {

            helper.setVisible(R.id.ec_img, true)
            helper.setGone(R.id.custom_menu_image, false)

            val iv_goods = helper.getView<ImageView>(R.id.ec_img)
            ImageLoadUtil.loadImage(iv_goods, item.picUrl)
        }
    }

    /**
     * Rebinds all rows so that every MenuView receives the new flag.
     */
    fun setBossNew(bossNew: Boolean) {
        this.isBossNew = bossNew
        notifyDataSetChanged()
    }
}
