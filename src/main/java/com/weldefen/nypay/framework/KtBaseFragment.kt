/*
 * Builds the root view and its ButterKnife bindings once per fragment instance and returns that
 * same view on later onCreateView calls. initView() also runs only once, guarded by
 * mViewInitialised, which is never reset. The two helpers below work on the title area, and the
 * scroll one fades the rl_title background in as the page scrolls.
 */
package com.weldefen.nypay.framework

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import butterknife.ButterKnife
import com.weldefen.nypay.R
import com.weldefen.nypay.ui.home.NavigatorFragment

/**
 * Base of the Kotlin screens: inflates getLayoutId() into mRootView and binds the @BindView fields
 * once, calls initView() once the view first exists (synthetic views are usable there), and keeps
 * the view when the screen is left, as the Java screens keep theirs.
 */
abstract class KtBaseFragment : NavigatorFragment() {

    var mRootView: View? = null
    private var mViewInitialised = false

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reusing mRootView keeps the bound fields valid, since ButterKnife.bind runs only for the
        // first inflation.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false)
            ButterKnife.bind(this, mRootView!!)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!mViewInitialised) {
            mViewInitialised = true
            initView()
        }
    }

    /**
     * For pages drawn under a transparent status bar: moves the header's content below the bar.
     */
    fun farePageAutoCutPage(view: View) {
        setTitlePaddingStatusBarHeight(view)
    }

    /**
     * Without the JvmName, this extension and farePageAutoCutPage(View) would compile to the same
     * JVM signature.
     */
    @JvmName("farePageAutoCutPageOfReceiver")
    fun View.farePageAutoCutPage() {
        farePageAutoCutPage(this)
    }

    /**
     * The transparent toolbar takes on the colour as the page scrolls, fully once scrolled by the
     * toolbar's height.
     */
    @JvmOverloads
    fun nestScrollToolbarBackground(scroll: NestedScrollView, @ColorRes color: Int = R.color.yellow_primary) {
        val target = ContextCompat.getColor(mContext, color)
        scroll.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // A missing rl_title skips the update. A height of 0 before layout is replaced by
                // 1, so the division below never divides by zero.
                val bar = rl_title ?: return
                val range = if (bar.height > 0) bar.height else 1
                // With a 120 px bar, scrollY 60 gives 60 * 255 / 120 = 127, and any scrollY from
                // 120 up gives 255. The colour's own alpha then scales that value, so an opaque
                // target is at 127 when scrollY is 60.
                val alpha = Math.min(scrollY, range) * 255 / range
                bar.setBackgroundColor(Color.argb(alpha * Color.alpha(target) / 255,
                        Color.red(target), Color.green(target), Color.blue(target)))
            }
        })
    }
}
