/*
 * Binds each Coupon to the shared coupon list row, choosing its look from the coupon status, its
 * type code and the fromType given at construction. The theme values are read once into fields
 * when the adapter is built, so a later change in Constant does not reach an adapter that already
 * exists. convert styles the action button and left background by status, then fills the date and
 * detail text by type, then the amount and code, and last, only when fromType is 2, the checkbox
 * and the card shade. Rows are recycled, so each branch must set every view state that the other
 * branch may have changed. Taps are reported through BaseQuickAdapter's child-click listener.
 */
package com.weldefen.nypay.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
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
import com.lai.library.ButtonStyle

import timber.log.Timber

/**
 * 主要用于账户交易和提货券支付优惠卷选择
 */
class CouponChoiceAdapter(val fromType: Int) :
    BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.list_item_coupon_common) {


    //优惠券背景替换图
    private val myCouponListLeftBg = Constant.templateMenus?.find {
        // Takes the URL of the first template menu whose res1 matches the left-background type. It
        // is null when there are no template menus or none match, and then convert falls back to
        // the bundled yellow image.
        it.res1 == MenuInfo.MenuItemType.myCouponListLeftBg.type
    }?.menuUrl

    //优惠券字体色
    private val fontColor = Constant.mThemeFontColor

    //优惠券按钮色
    private val bgColor = Constant.mThemeBgColor

    override fun convert(helper: BaseViewHolder, item: Coupon) {

        val mBtnTransAndSend =
            helper.getView<ButtonStyle>(R.id.mBtnTransAndSend)
        // The theme button colour is kept without a leading hash, so one is added before use. With
        // no theme colour, the button keeps the colours from its layout.
        if (!TextUtils.isEmpty(bgColor)) {
            mBtnTransAndSend.setNormalColor("#$bgColor");
            mBtnTransAndSend.setPressedColor("#$bgColor")
        }

        // setGone keeps the button only when fromType is 1. The used or invalid branch below hides
        // it again, whatever fromType is.
        helper.setGone(R.id.mBtnTransAndSend, fromType == 1)
        val image_yellow = helper.getView<ImageView>(R.id.image_yellow)
        //动态切换优惠券背景图
        if (item.status == CouponStatus.USED.status || item.status == CouponStatus.INVALID.status) {
            // Used and invalid coupons get the grey backing and lose the checkbox. They show the
            // status title from getStatusName in its place, with a black date.
            helper.setImageResource(R.id.image_yellow, R.drawable.image_mine_coupon_back)
            helper.setVisible(R.id.mCardCouponCheckButton, false).setVisible(R.id.mCardCouponStatus, true)
                .setText(R.id.mCardCouponStatus, getStatusName(item.status)).setGone(R.id.mBtnTransAndSend, false)
                .setTextColor(
                    R.id.mCardCouponDate,
                    ContextCompat.getColor(mContext, R.color.black)
                )
        } else {
            // The theme font colour is applied only to live coupons. Color.parseColor throws if
            // the stored value with a hash in front is not a valid colour string.
            if (!TextUtils.isEmpty(fontColor)) {
                val intColor = Color.parseColor("#$fontColor")
                helper.setTextColor(
                    R.id.mCardCouponValue, intColor
                ).setTextColor(
                    R.id.mCardCouponTitle, intColor
                ).setTextColor(R.id.mCardCouponName, intColor)
                mBtnTransAndSend.setTextColor(intColor)
            }
            // When a template URL was found at construction, it replaces the bundled yellow left
            // image.
            if (!TextUtils.isEmpty(myCouponListLeftBg)) {
                ImageLoadUtil.loadImage(image_yellow, myCouponListLeftBg)
            } else {
                helper.setImageResource(R.id.image_yellow, R.drawable.image_mine_coupon_yellow)
            }
            // The checkbox is shown only in choosing mode (fromType 2). The status label is hidden
            // and the date turned red, which undoes the used branch on a recycled row.
            helper.setVisible(R.id.mCardCouponCheckButton, fromType == 2)
                .setVisible(R.id.mCardCouponStatus, false)
                .setTextColor(
                    R.id.mCardCouponDate,
                    ContextCompat.getColor(mContext, R.color.textColor_red)
                )

            // Sets the button label: an on-sale coupon gets the take-down text, type 33 the
            // consign text, and any other type the present text.
            if (item.status == CouponStatus.ONSALE.status) {
                helper.setText(
                    R.id.mBtnTransAndSend, "下架"
                )
            } else if (item.type == "33") {
                helper.setText(R.id.mBtnTransAndSend, mContext.getString(R.string.account_btn_consign_present))
            } else {
                helper.setText(
                    R.id.mBtnTransAndSend,
                    mContext.getString(R.string.account_btn_present)
                )
            }
        }

        //东北币提货券
        if (item.type == "00") {
            // Type 00 rows have no expandable detail. The toggle listener that a recycled row may
            // still carry from another type is removed, and the detail and arrow are hidden.
            helper.getView<TextView>(R.id.mCouponInfoTitleTxt).setOnClickListener(null)
            helper.setGone(R.id.mCouponInfoTxt, false)
                .setVisible(R.id.mDownArrowImg, false).setText(R.id.mCouponInfoTitleTxt, item.description)
                .setText(R.id.mCardCouponDate, "本券长期有效")
                .setText(R.id.mCardCouponName, "通用提货券")
                .setText(R.id.mCardCouponTitle, "").setGone(R.id.mCardCouponTitle, false)
        } else {
            // endTime is turned into text and formatted with the yyyy.MM.dd pattern. The result is
            // placed inside the expiry string resource.
            val endTime = DateTimeUtil.formatFromUnit(item.endTime.toString(), "yyyy.MM.dd")
            helper.setText(R.id.mCouponInfoTitleTxt, mContext.getString(R.string.trans_coupons_special_info))
                .setText(R.id.mCouponInfoTxt, item.description)
                .setText(
                    R.id.mCardCouponDate,
                    mContext.getString(R.string.format_trans_coupon_expiry_time, endTime)
                ).setText(R.id.mCardCouponTitle, item.coupontitle)
                .setGone(R.id.mCardCouponTitle, !TextUtils.isEmpty(item.coupontitle))
                .setTextColor(
                    R.id.mCardCouponDate,
                    ContextCompat.getColor(mContext, R.color.black)
                )
                .setGone(R.id.mDownArrowImg, true)
                .setText(R.id.mCardCouponName, "定向提货券")
            val mCouponInfoTitleTxt =
                helper.getView<TextView>(R.id.mCouponInfoTitleTxt)
            val mCouponInfoTxt = helper.getView<TextView>(R.id.mCouponInfoTxt)
            val mDownArrowImg = helper.getView<ImageView>(R.id.mDownArrowImg)
            // Tapping the title toggles the detail text. If it is visible, it goes to gone and the
            // arrow returns to 0 degrees; otherwise the detail shows and the arrow turns 180
            // degrees. The open or closed state is held only by the views themselves.
            mCouponInfoTitleTxt.setOnClickListener {
                if (mCouponInfoTxt.visibility == View.VISIBLE) {
                    helper.setGone(R.id.mCouponInfoTxt, false)
                    mDownArrowImg.rotation = 0F //默认状态
                } else {
                    helper.setGone(R.id.mCouponInfoTxt, true)
                    mDownArrowImg.rotation = 180F //180度旋转
                }
            }
        }

        // Registers the button with BaseQuickAdapter, so a tap reaches the adapter's item-child
        // click listener together with the row position.
        helper.addOnClickListener(R.id.mBtnTransAndSend)

        val discountFee = item.discountFee

        // discountFee is converted to Double before DoubleFormatTool.formatIntegerString builds
        // the shown amount.
        helper.setText(R.id.mCardCouponValue, DoubleFormatTool.formatIntegerString(discountFee.toDouble()))
            .setText(R.id.mCardCouponCode, item.couponCode)

        if (fromType == 2) {
            helper.addOnClickListener(R.id.mCardCouponCheckButton)
            // The checkbox mirrors item.selected, so the selection lives in the Coupon and
            // survives recycling. For a tap to show, the host must update selected and refresh the
            // row.
            helper.setChecked(R.id.mCardCouponCheckButton, item.selected)
            //处理阴影
            val mCardView = helper.getView<CardView>(R.id.card_view)
            // A shaded coupon gets a dark foreground over the card and a disabled checkbox.
            // Otherwise the foreground is set to transparent, which clears any shade left on a
            // reused row.
            if (!item.shadowShow) {
                mCardView.foreground = ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent))
            } else {
                mCardView.foreground = ColorDrawable(ContextCompat.getColor(mContext, R.color.item_shade_black))
            }

            val mCard = helper.getView<View>(R.id.mCardCouponCheckButton) as CheckBox
            mCard.isEnabled = !item.shadowShow

        } else {
            Timber.e("----------ssss")
        }
    }


    /**
     * Maps a status code to its CouponStatus title; for example, the USED code gives USED.title.
     * An unknown code gives an empty string. convert calls it only for used and invalid coupons.
     */
    private fun getStatusName(status: String) = when (status) {
        CouponStatus.UNUSED.status -> CouponStatus.UNUSED.title
        CouponStatus.USED.status -> CouponStatus.USED.title
        CouponStatus.ONSALE.status -> CouponStatus.ONSALE.title
        CouponStatus.INVALID.status -> CouponStatus.INVALID.title
        else -> ""
    }
}
