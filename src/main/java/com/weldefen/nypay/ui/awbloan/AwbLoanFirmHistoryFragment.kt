/*
 * Hosts several status-filtered order history lists in a ViewPager with sliding tabs, under a
 * header that shows a firm name. onCreate builds a FarePresenter and sets merName, and initView
 * later uses that name, creates the child list fragments and wires the pager and tabs. Each page
 * is an AwbLoanFirmDetailHistoryFragment that runs its own queries; this fragment's own presenter
 * callbacks do nothing.
 */
package com.weldefen.nypay.ui.awbloan

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.weldefen.model.api.Error
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.TabPagerAdapter
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.FarePresenter
import com.weldefen.nypay.widget.tab.SlidingTabLayout

/**
 * 运单贷款企业端确认详情历史记录
 */

class AwbLoanFirmHistoryFragment: KtBaseFragment(), FareContract.View {

    private val layoutId = R.layout.loan_fragment_awb_firm_history
    override fun getLayoutId()  = layoutId
    /**
     * Assigned in onCreate; initView reads it, so onCreate must run first.
     */
    private lateinit var merName: String
    /**
     * Loaded from the tab_fares_firm_order string array and handed to the pager adapter together
     * with the fragment list.
     */
    private var mTitleNames: Array<String>? = null
    /**
     * Filled in initView; the pages appear in the order they are added.
     */
    private val mFragments = mutableListOf<Fragment>()
    /**
     * Built in onCreate with this fragment as its view, so its replies would reach the empty
     * callbacks below.
     */
    private var mPresenter: FarePresenter? = null

    companion object {
        /**
         * The arguments bundle is left empty; nothing in this fragment reads it.
         */
        fun newInstance(): AwbLoanFirmHistoryFragment {
            val fragment = AwbLoanFirmHistoryFragment()
            val arg = Bundle()
            fragment.arguments = arg
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mPresenter == null) {
            val component = DaggerFareComponent.builder()
                .applicationComponent(appComponent)
                .farePresenterModule(FarePresenterModule(this))
                .build()
            mPresenter = component.getFarePresenter()
        }
        // The header name is a fixed string, not a value read from the arguments.
        merName = "示例企业"
    }

    override fun initView() {
        setStandAloneToolbar(mRootView,R.drawable.bar_ic_back)
        setStandaloneToolbarTitle(R.string.loans_title_awb)
        val mFirmNameText = view!!.findViewById<TextView>(R.id.mFirmNameText)
        mFirmNameText.text = merName
        // Five pages are added; each one's status string, from "" through "04", becomes that
        // page's query filter.
        mFragments.add(AwbLoanFirmDetailHistoryFragment.newInstance(""))
        mFragments.add(AwbLoanFirmDetailHistoryFragment.newInstance("01"))
        mFragments.add(AwbLoanFirmDetailHistoryFragment.newInstance("02"))
        mFragments.add(AwbLoanFirmDetailHistoryFragment.newInstance("03"))
        mFragments.add(AwbLoanFirmDetailHistoryFragment.newInstance("04"))
        mTitleNames = resources.getStringArray(R.array.tab_fares_firm_order)
        // The child pages are given this fragment's childFragmentManager.
        val adapter = TabPagerAdapter(childFragmentManager, mFragments, mTitleNames)
        val mHistoryPager = view!!.findViewById<ViewPager>(R.id.mHistoryPager)
        mHistoryPager.adapter = adapter
        // The tabs are bound to the same pager view, looked up again by id, after its adapter has
        // been set.
        view!!.findViewById<SlidingTabLayout>(R.id.mTabLayout).setViewPager(view!!.findViewById<ViewPager>(R.id.mHistoryPager))
    }


    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun isInactive(): Boolean {
        return false
    }

    /**
     * Empty: all list data is loaded by the child pages.
     */
    override fun responseSuccess(type: Int, result: Any?) {
    }

    /**
     * Empty, so errors from this fragment's presenter are not shown.
     */
    override fun showError(error: Error?) {
    }

}
