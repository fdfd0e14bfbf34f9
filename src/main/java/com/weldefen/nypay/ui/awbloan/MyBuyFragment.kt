/*
 * Hosts two tabs in a pager, chosen by the type argument. MY_BUY gives AlreadyBuyFragment as the
 * first tab; any other type gives AlreadyMoneyFragment for merId. The second tab is always
 * AlreadyTransferFragment for that type. onCreate builds the child list, initView builds the
 * titles and the pager on top of it, and the back icon pops the top fragment.
 */
package com.weldefen.nypay.ui.awbloan

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.TabPagerAdapter
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBaseFragment
import kotlinx.android.synthetic.main.fg_my_buy.*

class MyBuyFragment : KtBaseFragment() {
    override fun getLayoutId() = R.layout.fg_my_buy

    val merId by lazy {
        // A missing merId becomes "", and that value is passed to AlreadyMoneyFragment.
        arguments?.getString("extra_obj") ?: ""
    }
    val type by lazy {
        // Type may be null. Any value other than MY_BUY, null included, takes the non-buy branch
        // for titles and tabs.
        arguments?.getString("extra_obj_two")
    }
    var fragments = arrayListOf<Fragment>()

    // The titles must line up with the order of fragments: the first title goes with tab 0 and the
    // second with tab 1.
    val tabTitle by lazy {
        if (type == MY_BUY) {
            arrayListOf(getString(R.string.awb_already_buy), getString(R.string.awb_already_transfer))
        } else {
            arrayListOf(getString(R.string.awb_atm), getString(R.string.awb_already_my_transfer))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list is built in onCreate, so it is filled before initView hands it to
        // TabPagerAdapter. A second onCreate on the same instance would append two more fragments.
        fragments.let {
            it.add(if (type == MY_BUY) AlreadyBuyFragment.newInstance() else {
                AlreadyMoneyFragment.newInstance(merId)
            })
            it.add(AlreadyTransferFragment.newInstance(type))
        }
    }

    override fun initView() {
        initBaseStatusFont(true)
        initBaseTitle(mRootView, R.drawable.bar_ic_back,
                if (type == MY_BUY) getString(R.string.awb_loan_detail_list_mine) else getString(R.string.awb_end_date_order))
        val mPagerAdapter = TabPagerAdapter(childFragmentManager, fragments, tabTitle.toTypedArray())
        vp_my_buy.adapter = mPagerAdapter
        tab_my_buy.setViewPager(vp_my_buy)
    }

    companion object {
        val MY_BUY = "0"
        val END_DATE_ORDER = "1"
        /**
         * merId defaults to null, which is stored as is; the merId property then turns it into "".
         */
        fun newInstance(type: String, merId: String? = null): BaseFragment {
            val fragment = MyBuyFragment()
            val bundle = Bundle()
            bundle.putString("extra_obj", merId)
            bundle.putString("extra_obj_two", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }
}
