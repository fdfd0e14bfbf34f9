/*
 * Shows the order lists as four pages in a ViewPager driven by a tab strip, and opens on the tab
 * passed in through the arguments. The pages are built once in onCreate and handed to
 * TabPagerAdapter in initView together with a title array in the same order, so any change to the
 * page list must be matched in the titles.
 */
package com.weldefen.nypay.ui.order

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.TabPagerAdapter
import com.weldefen.nypay.framework.KtBaseFragment
import kotlinx.android.synthetic.main.fragment_my_order_list.*

/**
 * 我的订单: tab 0 is the consumption orders, then the coupon trades by type: 1 转让 ("zs"),
 * 2 转出 ("zz", where a gift's result opens), 3 购买 ("zg", where a coupon buy's result opens).
 */
class MyOrderListFragment : KtBaseFragment() {

    // Read lazily from the "extra_tab_index" argument. It falls back to 0, the consumption tab,
    // when the fragment was built without arguments.
    private val mIndex: Int by lazy {
        arguments?.getInt("extra_tab_index", 0) ?: 0
    }

    // Filled in onCreate, before initView passes it to the adapter; each list index is the tab
    // index.
    private val mFragments = arrayListOf<Fragment>()

    override fun getLayoutId(): Int = R.layout.fragment_my_order_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFragments.add(MyConsumptionFragment.getInstance())
        mFragments.add(MyNuoDouFragment.getInstance("zs"))
        mFragments.add(MyNuoDouFragment.getInstance("zz"))
        mFragments.add(MyNuoDouFragment.getInstance("zg"))
    }

    override fun initView() {
        initBaseStatusFont(true)
        initBaseTitle(mRootView, R.drawable.bar_ic_back, "我的订单")
        // Titles in page order.
        vp_my_order.adapter = TabPagerAdapter(childFragmentManager, mFragments,
                arrayOf("消费", "转让", "转出", "购买"))
        stl_my_order.setViewPager(vp_my_order)
        vp_my_order.currentItem = mIndex
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    companion object {
        /**
         * index is the tab shown first (0 to 3).
         */
        fun getInstance(index: Int): Fragment {
            // The index travels in the arguments Bundle, which the framework restores when it
            // recreates the fragment, unlike a constructor parameter.
            return MyOrderListFragment().apply {
                arguments = Bundle().apply { putInt("extra_tab_index", index) }
            }
        }
    }
}
