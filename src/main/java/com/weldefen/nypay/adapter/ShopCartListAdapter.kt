/*
 * Binds shopping-cart rows: each item's title, spec text, two-decimal price, selection state and
 * image go into its row, and the quantity stepper reports changes by item id. Host code sets the
 * listener through setOnNumChangedListener and may set selectedImgUrl. Both are read while binding
 * or clicking, so they should be set before rows are shown or pressed.
 */
package com.weldefen.nypay.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.ShopCartItem
import com.weldefen.nypay.R
import com.weldefen.nypay.utils.ImageLoadUtil
import com.weldefen.nypay.widget.custom.NumberAddSubView

class ShopCartListAdapter : BaseQuickAdapter<ShopCartItem, BaseViewHolder>(R.layout.list_item_shop_cart) {

    /**
     * When empty, the checked icon falls back to a bundled drawable; otherwise this URL is loaded
     * as the icon on each bind, so a change only shows after a rebind.
     */
    var selectedImgUrl = ""
    /**
     * Must be assigned before any stepper button is pressed, because both stepper callbacks
     * dereference it.
     */
    private lateinit var listener: NumChangeListener

    override fun convert(helper: BaseViewHolder, item: ShopCartItem) {
        helper.setText(R.id.mName, item.title)
            .setVisible(R.id.mSkuInfo, !TextUtils.isEmpty(item.spec_info))
            .setText(R.id.mSkuInfo, item.spec_info)
            .setText(R.id.mOrderPrice, mContext.resources.getString(R.string.format_money_space, DoubleFormatTool.valueFormatWithTwo(item.price)))
            .setChecked(R.id.mCheckBox, item.selected)
            .addOnClickListener(R.id.tv_del)
            .addOnClickListener(R.id.mCheckBox)
            .addOnClickListener(R.id.content)
        ImageLoadUtil.loadLowerImage(helper.getView<ImageView>(R.id.mImg), item.image_default_id)
        val numberAddSubView = helper.getView<NumberAddSubView>(R.id.mNum)
        val checkBoxIcon = helper.getView<ImageView>(R.id.mCheckIv)
        val checkBox = helper.getView<AppCompatCheckBox>(R.id.mCheckBox)
        numberAddSubView.setValue(item.nums)
        numberAddSubView.setMaxValue(99999)
        // Both buttons make the same call with the item id and the stepper's new value as strings,
        // so the listener is not told which button was pressed.
        numberAddSubView.setOnButtonClickListenter(object :NumberAddSubView.OnButtonClickListener{
            override fun onButtonAddClick(view: View, value: Int) {
                //添加购物车
                listener.onNumChanged(item.id.toString(), value.toString())
            }

            override fun onButtonSubClick(view: View, value: Int) {
                //移除购物车
                listener.onNumChanged(item.id.toString(), value.toString())
            }

        })
        // The checkbox was just set from item.selected, so this branch follows the item's stored
        // selection.
        if (checkBox.isChecked) {
            if (TextUtils.isEmpty(selectedImgUrl)) {
                helper.setImageResource(R.id.mCheckIv, R.drawable.icon_advance_selected)
            } else {
                ImageLoadUtil.loadImage(checkBoxIcon, selectedImgUrl)
            }
        } else {
            helper.setImageResource(R.id.mCheckIv, R.drawable.bg_coupon_choose_normal)
        }
    }

    fun setOnNumChangedListener(l : NumChangeListener){
        listener = l
    }

    interface NumChangeListener{
        fun onNumChanged(id:String, newNum:String)
    }
}
