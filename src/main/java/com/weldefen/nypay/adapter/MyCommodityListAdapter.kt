/*
 * Binds each Coupon to one row of the item_my_commodity layout. It fills in the texts, shows or
 * hides views by status, applies the theme colours from Constant, writes an expiry line and loads
 * the product image. The status string drives most choices: getStatusName turns it into the
 * buy-button label, INVALID swaps the button for a status badge, ONSALE shows a tag, and PICKUP or
 * CONSIGN disable the button. Taps on the buy button are registered as child clicks, so the
 * adapter's owner handles them. The two width fields are shared by all rows and are measured once,
 * from the first row that is laid out.
 */
package com.weldefen.nypay.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.CompatUtil
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DensityUtil
import com.weldefen.model.vo.Coupon
import com.weldefen.nypay.R
import com.weldefen.nypay.config.CommodityStatus
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.utils.ImageLoadUtil
import com.lai.library.ButtonStyle

class MyCommodityListAdapter : BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.item_my_commodity) {

    /**
     * Width of ll_name, taken from the first row that runs its post callback. 0 means it has not
     * been measured yet, and nothing here resets it, so a later change in row width is not picked
     * up.
     */
    private var nameLayoutWidth: Int = 0
    /**
     * Maximum width for the name text: the measured row width minus 65dp. For example, a 1080px
     * row at 3x density gives about 1080 - 195 = 885px.
     */
    private var nameWidth: Int = 0
    /**
     * Runs on every bind, including recycled holders, so each view whose state depends on the item
     * has to be set again here.
     */
    override fun convert(helper: BaseViewHolder, item: Coupon) {
        // Exactly one of the buy button and the status badge is visible, chosen by whether status
        // equals INVALID. The badge text is always the INVALID title.
        helper.setText(R.id.mCommodityNameText, item.coupontitle)
                .setText(R.id.mCommodityInfoTitleTxt, item.description)
                .setText(R.id.mCommodityPriceText, item.discountFee)
                .setText(R.id.mBuyButton, getStatusName(item.status))
                .setText(R.id.mCardCouponStatus, CommodityStatus.INVALID.title)
                .setVisible(R.id.mBuyButton, item.status != CommodityStatus.INVALID.status)
                .setVisible(R.id.mCardCouponStatus, item.status == CommodityStatus.INVALID.status)
                .addOnClickListener(R.id.mBuyButton)
                .setVisible(R.id.mStatusTag, item.status == CommodityStatus.ONSALE.status)

        // Theme colour strings are kept without a leading '#', so it is prepended before use. Both
        // buttons use the same colour for their normal and pressed states.
        val buttonStyle1 = helper.getView<ButtonStyle>(R.id.mCardCouponStatus)
        val buttonStyle2 = helper.getView<ButtonStyle>(R.id.mBuyButton)
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            buttonStyle1.setNormalColor("#" + Constant.mThemeBgColor)
            buttonStyle1.setPressedColor("#" + Constant.mThemeBgColor)

            buttonStyle2.setNormalColor("#" + Constant.mThemeBgColor)
            buttonStyle2.setPressedColor("#" + Constant.mThemeBgColor)
        }

        // Only the badge gets the theme font colour here; the buy button's text colour is set
        // further down, depending on status.
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            buttonStyle1.setTextColor(Color.parseColor("#" + Constant.mThemeFontColor))
        }

        // "4070880000" marks a coupon that never expires
        if (item.endTime == "4070880000") {
            val expiryTimeFormatStr = mContext.getString(R.string.format_expiry_time)
            val expiryTime = String.format(expiryTimeFormatStr, "长期有效")
            helper.setText(R.id.mCommodityTimeTxt, expiryTime)
        } else {
            // A dated expiry uses a different format string from the never-expiring case, and
            // endTime is rendered with the yyyy.MM.dd pattern.
            val expiryTimeFormatStr = mContext.getString(R.string.format_trans_coupon_expiry_time)

            val expiryTime = String.format(expiryTimeFormatStr, DateTimeUtil.formatFromUnit(item.endTime, "yyyy.MM.dd"))
            helper.setText(R.id.mCommodityTimeTxt, expiryTime)
        }

        val llName = helper.getView<LinearLayout>(R.id.ll_name)
        val mCommodityNameText = helper.getView<TextView>(R.id.mCommodityNameText)

        // The width is read inside post so that the row has already been laid out. Measuring
        // happens only while nameLayoutWidth is 0; after that, every bound row just caps its name
        // TextView at nameWidth.
        llName.post {
            if (nameLayoutWidth == 0) {
                nameLayoutWidth = llName.width
                nameWidth = nameLayoutWidth - DensityUtil.dip2px(mContext, 65f)
            }
            mCommodityNameText.maxWidth = nameWidth
        }
        // Skipped for INVALID rows, because their buy button is hidden.
        if (item.status != CommodityStatus.INVALID.status) {

            var buyButton: Button = helper.getView(R.id.mBuyButton)
            // PICKUP and CONSIGN rows show their status as a disabled button. Without a theme font
            // colour, the text falls back to color_e02020.
            if (item.status == CommodityStatus.PICKUP.status || item.status == CommodityStatus.CONSIGN.status) {
                buyButton.isEnabled = false
                if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
                    buyButton.setTextColor(Color.parseColor("#" + Constant.mThemeFontColor))
                } else {
                    helper.setTextColor(R.id.mBuyButton, CompatUtil.getColor(mContext, R.color.color_e02020))
                }
            } else {
                // Enabled explicitly, because a recycled holder may have been disabled for a
                // PICKUP or CONSIGN item.
                buyButton.isEnabled = true
                if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
                    buyButton.setTextColor(Color.parseColor("#" + Constant.mThemeFontColor))
                }
            }
        }
        ImageLoadUtil.loadImage(helper.getView<View>(R.id.commodityImg) as ImageView, item.image)

    }

    /**
     * Returns the title of the CommodityStatus entry whose status matches; any unknown code gives
     * an empty label.
     */
    private fun getStatusName(status: String): String {
        if (status == CommodityStatus.UNUSED.status) {
            return CommodityStatus.UNUSED.title
        } else if (status == CommodityStatus.USED.status) {
            return CommodityStatus.USED.title
        } else if (status == CommodityStatus.ONSALE.status) {
            return CommodityStatus.ONSALE.title
        } else if (status == CommodityStatus.INVALID.status) {
            return CommodityStatus.INVALID.title
        } else if (status == CommodityStatus.CONSIGN.status) {
            return CommodityStatus.CONSIGN.title
        } else if (status == CommodityStatus.PICKUP.status) {
            return CommodityStatus.PICKUP.title
        } else {
            return ""
        }
    }
}
