/*
 * Shows four commodity lists in a pager with a tab strip and opens on the tab index given in the
 * arguments. The title's right button pushes a separate list for index 4. The four list fragments
 * are made once in onCreate, so a rebuilt view reuses the same instances.
 */
package com.weldefen.nypay.ui.commodity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.TabPagerAdapter
import com.weldefen.nypay.framework.KtBaseFragment
import kotlinx.android.synthetic.main.fragment_my_commodity.*

/**
 * 我的商品: tabs 0 to 3 of MyCommodityListFragment (3 is the consign list); the right button opens
 * the invalid ones (index 4, a page of its own).
 */
class MyCommodityFragment : KtBaseFragment() {

    // Read once, on first use. Missing arguments or a missing key give tab 0.
    private val mIndex: Int by lazy {
        arguments?.getInt("extra_tab_index", 0) ?: 0
    }

    // Filled in onCreate, before initView reads it. Its four entries must line up with the four
    // titles given to the adapter.
    private val mFragments = arrayListOf<Fragment>()

    override fun getLayoutId(): Int = R.layout.fragment_my_commodity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only indexes 0 to 3 become tabs; 4 is never part of the pager.
        for (i in 0..3) {
            mFragments.add(MyCommodityListFragment.getInstance(i))
        }
    }

    override fun initView() {
        initBaseStatusFont(true)
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.commodity_title), "已失效")
        title_right.setOnClickListener {
            // Creates a new instance on every tap and pushes it over this fragment rather than
            // adding it to the pager.
            pushFragment(MyCommodityListFragment.getInstance(4))
        }
        // Titles in page order: tab 0 all held, 1 unused or on sale, 2 picked up, 3 consigned.
        vp_my_commodity.adapter = TabPagerAdapter(childFragmentManager, mFragments,
                arrayOf("全部", "未使用", "提货", "已寄售"))
        stl_my_commodity.setViewPager(vp_my_commodity)
        // Set after the adapter, because ViewPager drops the request when no adapter is set and
        // tab 0 would show. A value past 3 is clamped to the last tab.
        vp_my_commodity.currentItem = mIndex
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    companion object {
        /**
         * index is the tab shown first (0 to 3).
         */
        fun getInstance(index: Int): Fragment {
            return MyCommodityFragment().apply {
                arguments = Bundle().apply { putInt("extra_tab_index", index) }
            }
        }
    }
}
