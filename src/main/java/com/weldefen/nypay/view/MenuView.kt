/*
 * Shows a menu image loaded from a URL, plus a blinking "new" marker. Construction inflates the
 * layout and starts an endlessly repeating alpha animation on the marker. Detaching from the
 * window cancels that animator, and reattaching starts it again. Callers toggle the marker through
 * isBossNew and set the image through setMenuImageUrl.
 */
package com.weldefen.nypay.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.weldefen.nypay.R
import com.weldefen.nypay.utils.ImageLoadUtil
import kotlinx.android.synthetic.main.custom_menu.view.*
import timber.log.Timber

class MenuView : RelativeLayout {

    private var mAlphaAnimator: ObjectAnimator? = null

    constructor(context: Context) : this(context, null) {
        Timber.d("-------init")
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        Timber.d("-------init two")
    }

    /**
     * The shorter constructors chain into this one, so init runs exactly once per instance, before
     * their log lines.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }


    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.custom_menu, this)
        startAnimation()
    }

    fun isBossNew(isBossNew: Boolean) {
        mNewFlag.visibility = if (isBossNew) View.VISIBLE else View.GONE
    }


    fun setMenuImageUrl(url: String) {
        ImageLoadUtil.loadImage(mMenuImage,url)
    }


    private fun startAnimation() {
        // The alpha fades from 0 to 1 in 1000 ms and then reverses, so one full blink takes two
        // seconds.
        val alphaAnimator = ObjectAnimator.ofFloat(mNewFlag, "alpha", 0f, 1f);
        alphaAnimator.duration = 1000
        alphaAnimator.repeatCount = ObjectAnimator.INFINITE //一直进行动画
        alphaAnimator.repeatMode = ObjectAnimator.REVERSE //循环模式，从大到小，又从小到大
        alphaAnimator.start();
        mAlphaAnimator = alphaAnimator
    }


    /**
     * clearAnimation only clears a view Animation, so the ObjectAnimator started above is
     * cancelled separately.
     */
    private fun stopAnimation() {
        mNewFlag.clearAnimation()
        mAlphaAnimator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After cancel, isStarted is false, so this restarts the animator stopped by
        // onDetachedFromWindow; on the first attach it is already running and is left alone.
        if (mAlphaAnimator?.isStarted == false) mAlphaAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

}
