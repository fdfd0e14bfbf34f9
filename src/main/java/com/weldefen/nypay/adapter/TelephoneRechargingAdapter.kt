/*
 * Binds phone top-up options whose data is the pair's second value, read as a map of strings,
 * showing a face-value label and an optional discounted price line.
 */
package com.weldefen.nypay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.nypay.R
import kotlin.Pair

class TelephoneRechargingAdapter : BaseQuickAdapter<Pair<String, Any>, BaseViewHolder>(R.layout.ad_telephone_recharging) {

    override fun convert(helper: BaseViewHolder, item: Pair<String, Any>) {
        val map= item.second as MutableMap<String, String>
        // Takes the text between the first and second colon, so "value:50" shows "50"; a missing
        // key or a value with no colon throws.
        helper.setText(R.id.bt_telephone_recharging, map.get("spec_info")!!.split(":")[1])
        // Both mkt_price and price must parse as doubles, or binding throws.
        val parseDouble = map.get("mkt_price")!!.toDouble()
        // The discounted price line is only set visible when the compare passes; otherwise it is
        // hidden.
        if (DoubleFormatTool.compareTo(parseDouble, map.get("price")!!.toDouble())){
            helper.setText(R.id.bt_telephone_price, "优惠价" + DoubleFormatTool.doubleToStringNoZero(map.get("price")!!.toDouble()) + "元")
                .setVisible(R.id.bt_telephone_price, true)
        } else {
            helper.setVisible(R.id.bt_telephone_price, false)
        }

    }




}
