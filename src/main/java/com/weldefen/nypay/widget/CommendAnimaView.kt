/*
 * Shows a commendation card: setData fills the sender, receiver, content and logo, and startAnim
 * plays a two-phase entrance. The first phase slides the background container down from above
 * while fading it in. When that phase ends, a second phase starts and fades in the logo and the
 * four text views together. The caller's callback is invoked once the second phase finishes. The
 * view inflates its own layout when constructed, so setData and startAnim can be called as soon as
 * it exists.
 */
package com.weldefen.nypay.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.weldefen.model.vo.BonusAndThanksDetailsVO
import com.weldefen.nypay.R
import com.weldefen.nypay.utils.ImageLoadUtil
import kotlinx.android.synthetic.main.boss_commend_anima.view.*

class CommendAnimaView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    // Inflating with attachToRoot true makes the layout's children children of this view, so the
    // synthetic properties such as commend_name resolve against it.
    init {
        LayoutInflater.from(context).inflate(R.layout.boss_commend_anima, this, true)
    }


    // The receiver name and content are inserted into string resources, while the sender name and
    // position are shown as given; ic_head_wb is passed to ImageLoadUtil as the default drawable
    // for the logo.
    fun setData(bonusDetails: BonusAndThanksDetailsVO) {
        commend_name.text = resources.getString(R.string.boss_to_name, bonusDetails.receiveName)
        commend_content.text = resources.getString(R.string.boss_content, bonusDetails.content)
        commend_from_name.text = bonusDetails.sendName
        commend_from_position.text = bonusDetails.position
        ImageLoadUtil.loadImage(commend_logo_icon, bonusDetails.logoUrl, R.drawable.ic_head_wb)
    }

    /**
     * Slides and fades in the background first, then fades in the texts and logo.
     */
    fun startAnim(listenerAnimEnd: (() -> Unit)) {
        // Posting defers the work until the container has been laid out, so its height is
        // measured; run earlier, the height could still be 0 and there would be no slide.
        rl_commend_vector.post {
            // The container starts one full height above its resting place, e.g. a height of 300
            // px animates translationY from -300 to 0.
            val firstAnim = ObjectAnimator.ofFloat(rl_commend_vector, "translationY", -rl_commend_vector.height.toFloat(), 0f)
            val firstAlphaAnims = ObjectAnimator.ofFloat(rl_commend_vector, "alpha", 0f, 1f)
            val secondAlphaAnims = ObjectAnimator.ofFloat(commend_logo_icon, "alpha", 0f, 1f)
            val secondAlphaAnims2 = ObjectAnimator.ofFloat(commend_name, "alpha", 0f, 1f)
            val secondAlphaAnims3 = ObjectAnimator.ofFloat(commend_content, "alpha", 0f, 1f)
            val secondAlphaAnims4 = ObjectAnimator.ofFloat(commend_from_name, "alpha", 0f, 1f)
            val secondAlphaAnims5 = ObjectAnimator.ofFloat(commend_from_position, "alpha", 0f, 1f)
            // All five fades share one 500 ms duration and run at the same time.
            val secondAnimatorSet = AnimatorSet()
            secondAnimatorSet.duration = 500
            secondAnimatorSet.play(secondAlphaAnims).with(secondAlphaAnims2).with(secondAlphaAnims3).with(secondAlphaAnims4).with(secondAlphaAnims5)
            secondAnimatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The views are made visible as their fade begins, so they appear from alpha
                    // 0.
                    commend_logo_icon.visibility = View.VISIBLE
                    commend_name.visibility = View.VISIBLE
                    commend_content.visibility = View.VISIBLE
                    commend_from_name.visibility = View.VISIBLE
                    commend_from_position.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The callback runs only after both 500 ms phases, about 1000 ms after the
                    // posted block starts.
                    listenerAnimEnd.invoke()
                }
            })
            val animSet = AnimatorSet()
            animSet.duration = 500
            animSet.play(firstAnim).with(firstAlphaAnims)

            animSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    rl_commend_vector.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Starting the second set here makes the text fade wait until the background
                    // is fully in place.
                    secondAnimatorSet.start()
                }
            })
            animSet.start()
        }
    }


}
