/*
 * Binds each exchangeable coupon into a row that shows its expiry text, its discount amount, name,
 * description, image and a themed buy button. The theme colours are read once when the adapter is
 * built. They are then applied on every bind. The buy button's click is handed to the adapter's
 * child-click listener. The button's top constraint depends on the length of the description.
 */
package com.weldefen.nypay.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.StringUtil
import com.weldefen.model.resultVo.ExchangeCoupon
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.utils.ImageLoadUtil
import com.lai.library.ButtonStyle

class ExchangeCouponAdapter(val type: Int?) : BasePageQuickAdapter<ExchangeCoupon, BaseViewHolder>(R.layout.integral_list_item_coupon) {

    /**
     * Both colours are captured at construction and stored without a leading '#', so a theme
     * change made later is not picked up by this adapter.
     */
    private val fontColor = Constant.mThemeFontColor
    private val bgColor = Constant.mThemeBgColor

    override fun convert(helper: BaseViewHolder, item: ExchangeCoupon) {
        val expiryTime = DateTimeUtil.formatFromUnit(item.endTime.toString(), "yyyy.MM.dd")
        val discountFee = item.discountFee
        val discountAmount = DoubleFormatTool.getDoubleFormat(discountFee.toDouble())

        // Only type "11" shows the formatted end date, or an empty value when formatting yields
        // nothing; every other type shows a fixed long-term-validity text.
        if (item.type == "11") {
            helper.setText(R.id.mCouponTimeText, mContext.getString(R.string.format_expiry_time, if (TextUtils.isEmpty(expiryTime)) "" else mContext.getString(R.string.format_trans_coupon_expiry_time, expiryTime)))
        } else {
            helper.setText(R.id.mCouponTimeText, mContext.getString(R.string.format_expiry_time, "长期有效"))
        }

        val format = String.format(mContext.getString(R.string.amount), DoubleFormatTool.valueFormatWithTwo(discountAmount))
        // Applies size 14 to the span from index 0 to 1, which is only the first character of the
        // formatted amount string.
        val spannableAmount = StringUtil.setSpannableTextSize(mContext, SpannableStringBuilder(format), 0, 1, 14)

        helper.setText(R.id.mAmountText, spannableAmount)
                .setText(R.id.mCouponNameText, item.name)
                .setText(R.id.mCouponInfoTitleTxt, item.description)


        val couponImg = helper.getView<ImageView>(R.id.couponImg)
        ImageLoadUtil.loadImage(couponImg, item.image)

        if (!TextUtils.isEmpty(fontColor)) helper.setTextColor(R.id.mBuyButton, Color.parseColor("#$fontColor"))
        if (!TextUtils.isEmpty(bgColor)) {
            val buttonStyle = helper.getView<ButtonStyle>(R.id.mBuyButton)
            buttonStyle.setNormalColor("#$bgColor")
            buttonStyle.setPressedColor("#$bgColor")
        }

        // Registers the button so taps reach the adapter's item-child click listener rather than
        // the row click.
        helper.addOnClickListener(R.id.mBuyButton)

        val buyButton = helper.getView<Button>(R.id.mBuyButton)
        val constraintLayout = buyButton.layoutParams
        val params = constraintLayout as ConstraintLayout.LayoutParams
        // A description longer than 20 characters anchors the button below the description; for
        // example, a 25-character description uses mCouponInfoTitleTxt, while a 12-character one
        // uses mCouponNameText. The params are assigned back so the layout is redone.
        if (item.description.length > 20) {
            params.topToBottom = R.id.mCouponInfoTitleTxt
        } else {
            params.topToBottom = R.id.mCouponNameText
        }
        val buyButton1 = helper.getView<Button>(R.id.mBuyButton)
        buyButton1.layoutParams = params

    }
}
