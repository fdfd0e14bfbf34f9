/*
 * Binds coupon rows in one of two layouts chosen by type: "00" gives a plain row with a long-term
 * expiry and a configurable right-side image, and any other type gives a row whose description
 * expands when its title is tapped. Both share the price, discount and name text and a buy button
 * tinted from the theme colors in Constant. Child clicks on the buy button go to the adapter's
 * child-click listener.
 */
package com.weldefen.nypay.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.StringUtil
import com.weldefen.model.vo.Coupon
import com.weldefen.model.vo.MenuInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.utils.ImageLoadUtil
import com.lai.library.ButtonStyle

/**
 * type is fixed per adapter, so the layout and the branches in convert agree for every row.
 */
class TransCouponAdapter(val type: String) : BasePageQuickAdapter<Coupon, BaseViewHolder>(if (type == "00") R.layout.list_item_trans_coupon else R.layout.list_item_trans_assign) {

    override fun convert(helper: BaseViewHolder, item: Coupon) {

        val pricText = DoubleFormatTool.getDoubleFormat(item.couponFee.couponPricing.toDouble())
        val payText = DoubleFormatTool.getDoubleFormat(item.discountFee.toDouble())

        val couponDiscount = item.couponDiscount.toDouble()
        val pricTextStr = SpannableStringBuilder(mContext.getString(R.string.amount).format(DoubleFormatTool.valueFormatWithTwo(pricText)))

        val mContactDescText = StringUtil.setSpannableTextSize(mContext, pricTextStr, 0, 1, 12)
        // Discount text is set only for a positive couponDiscount: 10 or more shows the
        // original-price literal, while 8.5 fills the discount format with the raw couponDiscount
        // string.
        if (couponDiscount > 0) {
            val mCouponInfoTitleText = if (couponDiscount >= 10) "原价" else mContext.getString(R.string.format_discount, item.couponDiscount)

            helper.setText(R.id.mCouponDiscountTxt, mCouponInfoTitleText)
        }

        helper.setText(R.id.mCouponNameText, item.name + "：" + item.discountFee?.toInt())
            .setText(R.id.mCouponPriceDescText, mContactDescText)
            .setText(R.id.mCouponInfoTitleTxt, if (type == "00") item.description else mContext.getString(R.string.trans_coupons_special_info))
            .setText(R.id.mCouponInfoTxt, item.description)

        val mCouponInfoTitleTxt = helper.getView<TextView>(R.id.mCouponInfoTitleTxt)
        val mCouponInfoTxt = helper.getView<TextView>(R.id.mCouponInfoTxt)
        if (type == "00") {
            //设置背景
            var couponRightBg: String? = null
            val templateMenus = Constant.templateMenus
            // Uses the menuUrl of the first template menu whose res1 matches the right-background
            // type; with no menus or no match it stays null and the bundled drawable is loaded.
            templateMenus?.let {
                val firstOrNull = it.firstOrNull { it.res1 == MenuInfo.MenuItemType.tradeCommonCouponRightBg.type }
                couponRightBg = firstOrNull?.menuUrl
            }

            helper.setText(R.id.mCouponExpiryTimeText, mContext.getString(R.string.format_expiry_time, "长期有效"))

            when {
                !TextUtils.isEmpty(couponRightBg) -> ImageLoadUtil.loadImageWithGlide(helper.getView<ImageView>(R.id.iv_right), couponRightBg)
                else -> ImageLoadUtil.loadImageWithGlide(helper.getView<ImageView>(R.id.iv_right), R.drawable.common_right)
            }

        } else {
            val cd_bottom = helper.getView<CardView>(R.id.cd_bottom)

            // The "66" prefix is the alpha byte of an #AARRGGBB string, so theme color FF5500
            // becomes #66FF5500, about 40% opaque; this color is also restored when the row
            // collapses.
            val cdBottomBgColor = if (TextUtils.isEmpty(Constant.mThemeBgColor)) ContextCompat.getColor(mContext, R.color.color_bc) else Color.parseColor("#66${Constant.mThemeBgColor}")
            cd_bottom.setCardBackgroundColor(cdBottomBgColor)

            if (!TextUtils.isEmpty(item.endTime)) {
                val expiryTime = DateTimeUtil.formatFromUnit(item.endTime, "yyyy.MM.dd")
                helper.setText(R.id.mCouponExpiryTimeText, mContext.getString(R.string.format_trans_coupon_expiry_time, expiryTime))
            }

            helper.setVisible(R.id.mDownArrowImg, true)

            // Toggles the description and keeps card and arrow in step: expanded gives a white
            // card and an arrow turned 180 degrees, collapsed gives the themed color and 0
            // degrees.
            val clickListener = View.OnClickListener {
                mCouponInfoTxt.visibility = if (mCouponInfoTxt.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                cd_bottom.setCardBackgroundColor(
                    if (mCouponInfoTxt.visibility == View.VISIBLE) ContextCompat.getColor(
                        mContext,
                        R.color.white_primary
                    ) else cdBottomBgColor
                )
                helper.getView<ImageView>(R.id.mDownArrowImg).rotation =
                    if (mCouponInfoTxt.visibility == View.GONE) 0f else 180f
            }

            mCouponInfoTitleTxt.setOnClickListener(clickListener)


        }

        val mBuyButton = helper.getView<ButtonStyle>(R.id.mBuyButton)

        // A non-empty theme color is passed as a hex string with a leading "#"; otherwise a color
        // resource is used for both normal and pressed states.
        if (TextUtils.isEmpty(Constant.mThemeBgColor)) {
            mBuyButton.setNormalColor(R.color.yellow_secondly)
            mBuyButton.setPressedColor(R.color.yellow_secondly)
        } else {
            mBuyButton.setNormalColor("#" + Constant.mThemeBgColor)
            mBuyButton.setPressedColor("#" + Constant.mThemeBgColor)
        }

        if (TextUtils.isEmpty(Constant.mThemeFontColor)) {
            mBuyButton.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.textColorPrimary
                )
            )
        } else {
            mBuyButton.setTextColor(Color.parseColor("#" + Constant.mThemeFontColor))
        }
        // Visibility keys on isSelf: "1" drives mTransName's flag and "0" drives the buy button's,
        // so any other value gives both views the same false flag.
        helper.setGone(R.id.mTransName,item.isSelf == "1")
        helper.setGone(R.id.mBuyButton, item.isSelf == "0")
            .addOnClickListener(R.id.mBuyButton)
    }

}
