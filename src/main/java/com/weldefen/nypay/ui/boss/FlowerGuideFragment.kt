/*
 * Fills a view pager inside a dialog fragment, whose height is set to full screen, with three
 * guide pages. showPage and closeFragment are the hooks the pages use to step forward and to end
 * the guide. The pager field stays null until initView has run, so showPage does nothing before
 * then.
 */
package com.weldefen.nypay.ui.boss

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.weldefen.commons.widget.KTBaseDialogFragment
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.TabPagerAdapter

/**
 * Full-screen guide to the flower (reward and thanks) feature: three FlowerGuidePageFragment
 * pages, moved on and closed by the pages' own buttons.
 */
class FlowerGuideFragment : KTBaseDialogFragment() {

    companion object {
        /**
         * Every index from 0 to 2 is passed to FlowerGuidePageFragment.newInstance, so the page
         * fragment must handle each value below this count.
         */
        private const val PAGE_COUNT = 3

        fun newInstance(): FlowerGuideFragment {
            return FlowerGuideFragment()
        }
    }

    private var mViewPager: ViewPager? = null

    override fun getLayoutRes(): Int = R.layout.fragment_flower_guide

    override fun initView() {
        dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT
        val pages = arrayListOf<Fragment>()
        for (i in 0 until PAGE_COUNT) {
            pages.add(FlowerGuidePageFragment.newInstance(i))
        }
        mViewPager = requireView().findViewById(R.id.vp_flower_guide)
        mViewPager!!.adapter = TabPagerAdapter(childFragmentManager, pages, null)
    }

    fun showPage(position: Int) {
        // Safe call, so this does nothing before initView. ViewPager clamps an out-of-range
        // position to the nearest page, so showPage(5) shows the last one.
        mViewPager?.currentItem = position
    }

    fun closeFragment() {
        dismiss()
    }
}
