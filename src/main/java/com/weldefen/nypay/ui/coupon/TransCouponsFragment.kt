/*
 * Shows a paged list of coupons on sale for one coupon type, sorted by price and discount order,
 * and a notice marquee above it. Pull-to-refresh and tabQuery reload page 1, and the adapter's
 * load-more listener requests the next page. Every load sends two presenter requests, one for the
 * list and one for notices, whose results come back through responseSuccess, setPageInfo and
 * showError. mCurrentPage and the two sort orders are shared by refresh, load-more and retry. A
 * welfare event only raises a flag, and the refresh runs on the next onResume.
 */
package com.weldefen.nypay.ui.coupon

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.vo.Coupon
import com.weldefen.model.vo.PageInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.TransCouponAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.CouponContract
import com.weldefen.nypay.di.component.DaggerCouponComponent
import com.weldefen.nypay.di.module.CouponPresenterModule
import com.weldefen.nypay.framework.KtBasePageFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.WelfareListEvent
import com.weldefen.nypay.presenter.CouponPresenter
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.ui.home.TransFragment
import com.weldefen.nypay.widget.CouponLoadMoreView
import com.weldefen.nypay.widget.NoticeWidget
import com.weldefen.nypay.widget.TextsMarqueeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.disposables.Disposable

class TransCouponsFragment : KtBasePageFragment(), CouponContract.View {
    override fun getLayoutId() = R.layout.simple_recycler_view

    /**
     * Read from the "extra_obj" argument written by newInstance, then passed to the adapter and to
     * both presenter requests.
     */
    val type: String? by lazy {
        arguments?.getString("extra_obj")
    }

    /**
     * Built on first use with this fragment as the contract view, so presenter results return to
     * this class's overrides.
     */
    val mPresenter: CouponPresenter by lazy {
        DaggerCouponComponent.builder()
                .applicationComponent(appComponent)
                .couponPresenterModule(CouponPresenterModule(this))
                .build().couponPresenter
    }

    val mAdapter: TransCouponAdapter by lazy {
        TransCouponAdapter(type!!)
    }

    @BindView(R.id.mRecyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.notice)
    lateinit var notice: NoticeWidget

    @BindView(R.id.smartRefresh)
    lateinit var smartRefresh: SmartRefreshLayout

    /**
     * Page last requested: responseSuccess uses it to replace or append, and showError uses it to
     * clear the list or step back a page.
     */
    private var mCurrentPage = 1
    /**
     * Keeps its previous value when setPageInfo receives null page info.
     */
    private var mTotal: Int = 0

    /**
     * Stored so that refresh, load-more and error retry reuse the latest orders set through
     * tabQuery or setQueryParams.
     */
    private var mPriceOrder: String = ""
    private var mDiscountOrder: String = "asc"

    private var mWelfareRefreshSubscribe: Disposable? = null
    /**
     * Set when a welfare event reports isLogin true, and cleared in onResume after it triggers a
     * refresh.
     */
    private var mEventFresh: Boolean = false

    /**
     * True only while the marquee shows notices, and it decides whether lifecycle callbacks roll
     * or stop it.
     */
    private var isMarquee = false

    override fun initView() {
        // Paging is driven by the adapter's load-more listener, not by the refresh layout.
        smartRefresh.setEnableLoadMore(false)
        // Refresh always restarts at page 1 with the current orders and also asks the parent
        // TransFragment to refresh.
        smartRefresh.setOnRefreshListener { loadData(1, mPriceOrder, mDiscountOrder); (parentFragment as TransFragment).childRefresh() }
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            var coupon: Coupon? = null
            when (view.id) {
                R.id.mBuyButton -> {
                    coupon = adapter.getItem(position) as Coupon
                    // Coupons whose isSelf is "1" ignore buy taps.
                    if (coupon.isSelf == "1") {
                        return@setOnItemChildClickListener
                    }
                    // Checks run in order: with no token go to login, with no trade password show
                    // the dialog, otherwise open the buy detail.
                    if (UserRepository.getToken(mContext) == null) {
                        toLoginPage()
                    } else if (!UserRepository.hasTradePwd(mContext)) {
                        showPayPwdDialog()
                    } else {
                        coupon = mAdapter.getItem(position) as Coupon
                        pushFragment(CouponBuyDetailFragment.newInstance(coupon!!))
                    }
                }
            }
        }
        mAdapter.setOnLoadMoreListener({
            // The page number is raised before the request, and showError lowers it on failure, so
            // a retried load-more asks for the same page again.
            mCurrentPage++
            loadData(mCurrentPage, mPriceOrder, mDiscountOrder)
        }, mRecyclerView)

        mAdapter.setLoadMoreView(CouponLoadMoreView())
        mWelfareRefreshSubscribe = RxBus.getInstance().toObserverable(WelfareListEvent::class.java).subscribe {
            if (it?.isLogin == true) {
                mEventFresh = true
            }
        }

    }


    override fun onResume() {
        super.onResume()
        // Runs the flagged refresh once: autoRefresh fires the refresh listener, which loads page
        // 1.
        if (mEventFresh) {
            fetchData()
            mEventFresh = false
        }
        if (isMarquee) {
            view!!.findViewById<TextsMarqueeView>(R.id.widget_marquee).continueRoll()
        }
    }

    /**
     * Shows loading and reloads page 1 at once, whereas setQueryParams only stores the orders for
     * the next load.
     */
    fun tabQuery(priceOrder: String, discountOrder: String) {
        displayLoading(true)
        this.mPriceOrder = priceOrder
        this.mDiscountOrder = discountOrder
        loadData(1, priceOrder, discountOrder)
    }

    fun setQueryParams(priceOrder: String, discountOrder: String) {
        this.mPriceOrder = priceOrder
        this.mDiscountOrder = discountOrder
    }


    override fun fetchData() {
        smartRefresh.autoRefresh()
    }

    /**
     * The notice request is sent again with every page, load-more included.
     */
    private fun loadData(pageNo: Int, priceOrder: String, discountOrder: String) {
        this.mCurrentPage = pageNo
        mPresenter.couponOnSailList(type, pageNo, Constant.PAGE_SIZE, priceOrder, discountOrder)
        mPresenter.couponNotice(type)
    }

    override fun setPageInfo(pageInfo: PageInfo?) {
        if (pageInfo != null)
            mTotal = pageInfo.totalCount
        // Example: with 20 loaded of 20 total, load-more ends; with 10 loaded of 25 total,
        // load-more stays available.
        if (mAdapter.data.size >= mTotal) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    override fun responseSuccess(what: Int, data: Any?) {
        // Each result, list or notice, stops the loading state and the refresh.
        displayLoading(false)
        smartRefresh.finishRefresh(true)
        when (what) {
            55 -> {
                val orderType = data as List<Coupon>
                // Page 1 replaces the adapter data, and later pages append to it.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(orderType)
                } else {
                    mAdapter.addData(orderType)
                }
            }
            113 -> {
                val noticeList = data as List<String>
                //公告
                displayMarqueeView(noticeList)
            }
        }

    }

    override fun showError(error: Error?) {
        if (smartRefresh != null) {
            smartRefresh.finishRefresh()
        }
        displayLoading(false)
        if (error == null) {
            notice.displayError(error, null)
            return
        }
        // Errors on later pages keep the loaded items, step the page back and mark load-more
        // failed. Only a first-page failure clears the list and offers a retry.
        if (mCurrentPage == 1) {
            mAdapter.setNewData(null)
            notice.displayError(error, object : NoticeWidget.OnErrorClickedListener {
                override fun handleErrorClick() {
                    loadData(1, mPriceOrder, mDiscountOrder)
                }
            })
        } else {
            mCurrentPage--
            mAdapter.loadMoreFail()
        }
    }

    /**
     * After a pay result, autoRefresh reloads page 1.
     */
    override fun payResultSuss(apiResponse: ApiResponse<PayResp>) {
        super.payResultSuss(apiResponse)
        smartRefresh.autoRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the welfare subscription so later events no longer set the refresh flag.
        if (mWelfareRefreshSubscribe?.isDisposed == false)
            mWelfareRefreshSubscribe?.dispose()
        if (isMarquee) {
            // the fragment's view is already gone after onDestroyView
            val marqueeView = view?.findViewById<TextsMarqueeView>(R.id.widget_marquee)
            marqueeView?.stopRoll()
        }
    }

    override fun onStop() {
        super.onStop()
        if (isMarquee) {
            // Stops rolling while stopped, and onResume resumes it with continueRoll.
            val marqueeView = view!!.findViewById<TextsMarqueeView>(R.id.widget_marquee)
            marqueeView?.stopRoll()
        }
    }

    companion object {
        /**
         * Stores the type under "extra_obj", the key that `type` reads.
         */
        fun newInstance(type: String): TransCouponsFragment {
            val fragment = TransCouponsFragment()
            val extras = Bundle()
            extras.putString("extra_obj", type)
            fragment.arguments = extras
            return fragment
        }
    }

    private fun displayMarqueeView(noticeList: List<String>?) {
        // A null or empty list hides the marquee container and clears isMarquee.
        if (noticeList != null && noticeList.isNotEmpty()) {
            isMarquee = true
            view!!.findViewById<TextsMarqueeView>(R.id.widget_marquee).setResetContent(noticeList)
            view!!.findViewById<RelativeLayout>(R.id.rl_marquee).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.rl_marquee).visibility = View.GONE
            isMarquee = false
        }
    }
}
