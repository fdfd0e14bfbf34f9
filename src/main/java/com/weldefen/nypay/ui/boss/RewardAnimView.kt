/*
 * Custom FrameLayout that inflates a reward card layout into itself and fills it from a
 * BonusAndThanksDetailsVO. Callers fill it with setData and may hide the detail button with
 * hiddenRecvBtn. They then call startAnim, which makes the card's views visible and reports
 * completion through its callback.
 */
package com.weldefen.nypay.ui.boss

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.BonusAndThanksDetailsVO
import com.weldefen.nypay.R
import com.weldefen.nypay.utils.ImageLoadUtil
import kotlinx.android.synthetic.main.widget_reward_anim.view.*

class RewardAnimView : FrameLayout {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // Both shorter constructors end up here. Inflating with attachToRoot set to true makes the
    // layout's views children of this frame, so the synthetic view references used below resolve
    // against it.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.widget_reward_anim, this, true)
    }

    fun setData(bonusDetails: BonusAndThanksDetailsVO) {
        ImageLoadUtil.loadImage(mLogo, bonusDetails.logoUrl)
        commend_name.text = resources.getString(R.string.boss_to_name, bonusDetails.receiveName)
        commend_content.text = resources.getString(R.string.boss_content, bonusDetails.content)
        commend_from_name.text = bonusDetails.sendName
        commend_from_position.text = bonusDetails.position
        // The date is written only when createTime has text. Otherwise mDateText keeps whatever it
        // already held, such as a value from an earlier setData call on the same view.
        if (bonusDetails.createTime != null && !TextUtils.isEmpty(bonusDetails.createTime)) {
            mDateText.text = DateTimeUtil.getFormatMin(bonusDetails.createTime)
        }
        // Both amount labels show goodsAmt through the same formatter. This one substitutes it
        // with String.format, while the next one passes it as a format argument to getString.
        enter_red_packet.text = String.format(resources.getString(R.string.enter_red_packet), DoubleFormatTool.valueFormatWithIntegerTwo(bonusDetails.goodsAmt))
        mRewardDetailBtn.text = resources.getString(R.string.boss_red_packet_enter, DoubleFormatTool.valueFormatWithIntegerTwo(bonusDetails.goodsAmt))
    }

    fun hiddenRecvBtn() {
        mRewardDetailBtn.visibility = View.GONE

    }

    // No animator runs here. The views are switched to VISIBLE in one pass, and listenerAnimEnd is
    // called synchronously before the method returns, so the caller's end-of-animation code runs
    // on the same call stack.
    fun startAnim(listenerAnimEnd: () -> Unit) {
        mLogo.visibility = View.VISIBLE
        commend_name.visibility = View.VISIBLE
        commend_content.visibility = View.VISIBLE
        commend_from_name.visibility = View.VISIBLE
        commend_from_position.visibility = View.VISIBLE
        mDateText.visibility = View.VISIBLE
        mWidgetRewardLayout.visibility = View.VISIBLE
        listenerAnimEnd()
    }
}
