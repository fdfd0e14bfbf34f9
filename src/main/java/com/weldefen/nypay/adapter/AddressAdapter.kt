/*
 * Fills address_card rows with the receiver name, the phone run through RegexUtil.phoneNoHide and
 * an address made by joining province, city, district and street with no separator. The row's
 * ButtonStyle button first takes the theme colours from Constant, and taps on it go to the
 * adapter's child-click listener.
 */
package com.weldefen.nypay.adapter

import android.graphics.Color
import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.RegexUtil
import com.weldefen.model.vo.TradeVo
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.lai.library.ButtonStyle

class AddressAdapter : BaseQuickAdapter<TradeVo.DeliveryItem, BaseViewHolder>(R.layout.address_card) {
    override fun convert(helper: BaseViewHolder, item: TradeVo.DeliveryItem) {
        val buttonStyle = helper.getView<ButtonStyle>(R.id.btn)
        // Theme colours are held without "#", so it is prefixed here; each colour is applied only
        // when set, and a value that is not valid hex makes Color.parseColor throw.
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            buttonStyle.setNormalColor("#" + Constant.mThemeBgColor)
            buttonStyle.setPressedColor("#" + Constant.mThemeBgColor)
        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            buttonStyle.setTextColor(Color.parseColor("#" + Constant.mThemeFontColor))
        }
        helper.setText(R.id.user_name, item.receiver_name)
                .setText(R.id.phone, RegexUtil.phoneNoHide(item.receiver_mobile))
                .setText(R.id.address, item.receiver_province + item.receiver_city + item.receiver_district + item.receiver_address)
                .addOnClickListener(R.id.btn)
    }

}
