/*
 * Shows the user's exchange records as a paged list in a pull-to-refresh recycler view, fetched
 * through a presenter that Dagger builds. A pull-to-refresh loads page 1, and scrolling to the end
 * of the adapter requests the next page. The presenter answers through responseSuccess,
 * setPageInfo and showError. mCurrentPage is shared state between the requests and these
 * callbacks: it decides whether rows replace or extend the list, and how a failure is shown.
 */
package com.weldefen.nypay.ui.integral

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.weldefen.model.api.Error
import com.weldefen.model.vo.PageInfo
import com.weldefen.model.vo.TradeVo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.IntegralExchangeRecordAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.CouponContract
import com.weldefen.nypay.di.component.DaggerCouponComponent
import com.weldefen.nypay.di.module.CouponPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.CouponPresenter
import com.weldefen.nypay.widget.NoticeWidget
import kotlinx.android.synthetic.main.layout_simple_refresh_recycler_view.*

class IntegralExchangeRecordsFragment : KtBaseFragment(), CouponContract.View {

    // Holds the 1-based page of the latest request, which is read by responseSuccess and
    // showError.
    private var mCurrentPage = 1
    private val layoutId = R.layout.layout_simple_refresh_recycler_view
    val mAdapter: IntegralExchangeRecordAdapter by lazy { IntegralExchangeRecordAdapter() }
    // Built on its first use, which is the first loadData call, with this fragment passed in as
    // the View so that presenter callbacks come back here.
    private val couponPresenter: CouponPresenter by lazy {
        val component = DaggerCouponComponent.builder()
            .applicationComponent(appComponent)
            .couponPresenterModule(CouponPresenterModule(this))
            .build()
        component.getCouponPresenter()
    }

    @Override
    override fun getLayoutId(): Int {
        return layoutId
    }

    @Override
    override fun initView() {
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.exchange_history))

        mLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background_primary))

        // Paging is driven by the adapter's load-more listener, not by the refresh layout.
        smartRefresh.setEnableLoadMore(false)
        smartRefresh.setOnRefreshListener {
            loadData(1)
        }
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, _ ->
        }
        mAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // The page counter is advanced before the request; a failed later page steps it back
            // so a retry requests the same page, and the next refresh resets it to 1.
            mCurrentPage++
            loadData(mCurrentPage)
        }, mRecyclerView)
        // Fires the refresh listener, so the first page loads without a separate call.
        smartRefresh.autoRefresh()
    }


    private fun loadData(page: Int) {
        // Because the page is stored before the request, a refresh resets the counter to 1 even
        // after several loaded pages.
        mCurrentPage = page
        // "dh": exchange records
        couponPresenter.tradeList("", "", "", mCurrentPage, Constant.PAGE_SIZE, "dh")
    }

    @Override
    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun setPageInfo(pageInfo: PageInfo?) {
        if (pageInfo != null) {
            mAdapter?.loadMoreComplete()
            // Ends paging once the rows held reach totalCount. For example, with totalCount 25,
            // holding 25 rows shows the end footer, while holding 20 keeps paging open. A null
            // pageInfo leaves the load-more state untouched.
            if (mAdapter.data.size >= pageInfo.totalCount) {
                mAdapter?.loadMoreEnd()
            }
        }
    }

    override fun responseSuccess(type: Int, result: Any?) {
        when (type) {
            // trade list response
            55 -> {
                val list = result as List<TradeVo>
                // Page 1, from a refresh or a retry, replaces all rows, and later pages append.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(list)
                } else {
                    mAdapter.addData(list!!)
                }
            }
        }
    }

    override fun showError(error: Error?) {
        // Stops the refresh indicator and the loading view even when error is null. The branches
        // below run only for a non-null error.
        smartRefresh?.finishRefresh()
        displayLoading(false)
        error?.let {
            if (mCurrentPage == 1) {
                // A first-page failure clears the list and shows the error notice, whose retry
                // reloads page 1.
                mAdapter.setNewData(null)
                notice?.displayError(error, object : NoticeWidget.OnErrorClickedListener {
                    override fun handleErrorClick() {
                        loadData(1)
                    }
                })
            } else {
                mCurrentPage--
                mAdapter.loadMoreFail()
            }
        }
    }

    companion object {
        /**
         * Starts the fragment with an empty arguments bundle.
         */
        fun newInstance(): IntegralExchangeRecordsFragment {
            val fragment = IntegralExchangeRecordsFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
