/*
 * Binds each Coupon to the shared coupon list row for coupon payment, with fromType deciding
 * whether the action button (1) or the checkbox (2) is shown. The left background URL, the
 * selected-state image URL and the font colour are read from Constant once, when the adapter is
 * built. convert sets the common visibility, colours and button label first, then the
 * type-specific date and detail text, then the amount and code. Only in choosing mode does it go
 * on to set the selection image, the background and the colours that depend on shading. Taps on
 * the button and checkbox reach the host through BaseQuickAdapter's child-click listener.
 */
package com.weldefen.nypay.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.Coupon
import com.weldefen.model.vo.MenuInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.config.CouponStatus
import com.weldefen.nypay.utils.ImageLoadUtil

/**
 * 主要用于账户交易和提货券支付优惠卷选择
 */
class CouponPayAdapter(val fromType: Int) :
    BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.list_item_coupon_common) {

    //优惠券背景替换图
    private val myCouponListLeftBg = Constant.templateMenus?.find {
        // Takes the URL of the first template menu that matches the left-background type. It is
        // null when none match, and then the bundled yellow image is used.
        it.res1 == MenuInfo.MenuItemType.myCouponListLeftBg.type
    }?.menuUrl

    //优惠券选中背景替换图
    private val couponSelected = Constant.templateMenus?.find {
        // Same lookup, this time for the image shown behind a selected coupon.
        it.res1 == MenuInfo.MenuItemType.couponSelected.type
    }?.menuUrl

    //优惠券字体色
    private val fontColor = Constant.mThemeFontColor

    override fun convert(helper: BaseViewHolder, item: Coupon) {

        // The button is kept only for fromType 1, and the checkbox is visible only for fromType 2.
        // The status label is always hidden, since this list never shows a status.
        helper.setGone(R.id.mBtnTransAndSend, fromType == 1)
            .setVisible(R.id.mCardCouponCheckButton, fromType == 2)
            .setVisible(R.id.mCardCouponStatus, false)
        // The stored font colour has no hash, so one is added before parsing. An invalid value
        // makes Color.parseColor throw.
        if (!TextUtils.isEmpty(fontColor)) {
            val intColor = Color.parseColor("#$fontColor")
            helper.setTextColor(R.id.mCardCouponValue, intColor)
                .setTextColor(R.id.mCardCouponTitle, intColor)
                .setTextColor(R.id.mCardCouponName, intColor)
        }


        // An on-sale coupon gets the take-down label; every other status gets the transfer text.
        if (item.status == CouponStatus.ONSALE.status) {
            helper.setText(
                R.id.mBtnTransAndSend, "下架"
            )
        } else {
            helper.setText(
                R.id.mBtnTransAndSend,
                mContext.getString(R.string.account_btn_trans)
            )
        }

        //东北币提货券
        if (item.type == "00") {
            // Type 00 has no expandable detail. Any toggle listener left on a recycled row is
            // removed, and the detail and arrow are hidden.
            helper.getView<TextView>(R.id.mCouponInfoTitleTxt).setOnClickListener(null)
            helper.setGone(R.id.mCouponInfoTxt, false)
                .setVisible(R.id.mDownArrowImg, false)
                .setText(R.id.mCouponInfoTitleTxt, item.description)
                .setText(R.id.mCardCouponDate, "本券长期有效")
                .setText(R.id.mCardCouponName, "通用提货券")
        } else {
            // endTime is turned into text, formatted with the yyyy.MM.dd pattern and placed inside
            // the expiry string resource.
            val endTime = DateTimeUtil.formatFromUnit(item.endTime.toString(), "yyyy.MM.dd")
            helper.setText(R.id.mCouponInfoTitleTxt, mContext.getString(R.string.trans_coupons_special_info))
            helper.setText(R.id.mCouponInfoTxt, item.description)
                .setText(
                    R.id.mCardCouponDate,
                    mContext.getString(R.string.format_trans_coupon_expiry_time, endTime)
                )
            val mCouponInfoTitleTxt =
                helper.getView<TextView>(R.id.mCouponInfoTitleTxt)
            val mCouponInfoTxt = helper.getView<TextView>(R.id.mCouponInfoTxt)
            helper.setGone(R.id.mDownArrowImg, true)
            val mDownArrowImg = helper.getView<ImageView>(R.id.mDownArrowImg)
            // Tapping the title shows or hides the detail text. The arrow is turned 180 degrees
            // while the detail is open and set back to 0 when it closes.
            mCouponInfoTitleTxt.setOnClickListener {
                if (mCouponInfoTxt.visibility == View.VISIBLE) {
                    helper.setGone(R.id.mCouponInfoTxt, false)
                    mDownArrowImg.rotation = 0F //默认状态
                } else {
                    helper.setGone(R.id.mCouponInfoTxt, true)
                    mDownArrowImg.rotation = 180F //180度旋转
                }
            }

            helper.setText(R.id.mCardCouponName, "定向提货券")
        }

        // Routes button taps to the adapter's item-child click listener, along with the row
        // position.
        helper.addOnClickListener(R.id.mBtnTransAndSend)

        val discountFee = item.discountFee

        // discountFee is converted to Double before DoubleFormatTool.formatIntegerString builds
        // the shown amount.
        helper.setText(R.id.mCardCouponValue, DoubleFormatTool.formatIntegerString(discountFee.toDouble()))
            .setText(R.id.mCardCouponCode, item.couponCode)

        val image_yellow = helper.getView<ImageView>(R.id.image_yellow)
        if (fromType == 2) {
            // The selection background sits under a raw numeric id. A selected coupon gets the
            // template image, and any other coupon gets the bundled normal drawable, so a recycled
            // row does not keep the selected look.
            val check = helper.getView<ImageView>(2131296761)
            helper.addOnClickListener(R.id.mCardCouponCheckButton)
                .setChecked(R.id.mCardCouponCheckButton, item.selected)
            //替换选中后背景图
            if (item.selected) {
                ImageLoadUtil.loadImage(check, couponSelected)
            }else{
                helper.setImageResource(2131296761, R.drawable.bg_coupon_choose_normal)
            }

            //动态切换优惠券背景图
            if (!item.shadowShow) {
                if (!TextUtils.isEmpty(myCouponListLeftBg)) {
                    ImageLoadUtil.loadImage(image_yellow, myCouponListLeftBg)
                } else {
                    helper.setImageResource(R.id.image_yellow, R.drawable.image_mine_coupon_yellow)
                }

                if (item.type == "00") {
                    helper.setTextColor(
                        R.id.mCardCouponDate, ContextCompat
                            .getColor(mContext, R.color.textColor_red)
                    )
                } else {
                    helper.setTextColor(
                        R.id.mCardCouponDate,
                        ContextCompat.getColor(mContext, R.color.black)
                    )
                }
            } else {
                // A shaded coupon has all four texts set to black over the grey backing, which
                // replaces the theme font colour set earlier.
                helper.setTextColor(R.id.mCardCouponDate, ContextCompat.getColor(mContext, R.color.black))
                    .setTextColor(R.id.mCardCouponValue, ContextCompat.getColor(mContext, R.color.black))
                    .setTextColor(R.id.mCardCouponTitle, ContextCompat.getColor(mContext, R.color.black))
                    .setTextColor(R.id.mCardCouponName, ContextCompat.getColor(mContext, R.color.black))
                helper.setImageResource(R.id.image_yellow, R.drawable.image_mine_coupon_back)
            }
            // Shaded coupons cannot be ticked; unshaded ones have their checkbox enabled again.
            val mCard = helper.getView<View>(R.id.mCardCouponCheckButton) as CheckBox
            mCard.isEnabled = !item.shadowShow
        }
    }
}
