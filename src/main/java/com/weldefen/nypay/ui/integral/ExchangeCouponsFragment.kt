/*
 * Shows a paged list of exchange coupons for one product type in a pull-to-refresh recycler view.
 * Pages are requested from a Dagger-built presenter, and results come back through the
 * CouponContract.View callbacks. loadData records the requested page first, so responseSuccess and
 * showError can tell a first-page load (replace the list, show the error notice) from a load-more
 * append. Tapping an item child opens that coupon's detail fragment. An RxBus subscription to
 * account integration events sets a flag that makes the next onResume trigger a refresh, and the
 * subscription is released in onDestroy.
 */
package com.weldefen.nypay.ui.integral

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.RxSchedulerHepler
import com.weldefen.model.resultVo.ExchangeCoupon
import com.weldefen.model.resultVo.ListResVo
import com.weldefen.model.vo.PageInfo
import com.weldefen.model.vo.PayTypeBean
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.ExchangeCouponAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.CouponContract
import com.weldefen.nypay.di.component.DaggerCouponComponent
import com.weldefen.nypay.di.module.CouponPresenterModule
import com.weldefen.nypay.framework.KtBasePageFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.listener.event.AccountIntegrationEvent
import com.weldefen.nypay.presenter.CouponPresenter
import com.weldefen.nypay.widget.CouponLoadMoreView
import com.weldefen.nypay.widget.NoticeWidget
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.simple_recycler_view.*

class ExchangeCouponsFragment : KtBasePageFragment(),CouponContract.View {

    companion object {
        /**
         * Stores the product type under "extra_obj", which the lazy type property reads back.
         * "extra_tab_index" is not put here, so mCode stays 1 unless the caller adds it.
         */
        fun newInstance(type: String): ExchangeCouponsFragment {
            val fragment = ExchangeCouponsFragment()
            val bundle = Bundle()
            bundle.putString("extra_obj", type)
            fragment.arguments = bundle
            return fragment
        }
    }
    //商品类型
    val type by lazy { arguments?.getString("extra_obj") }
    //收到积分变动事件后，回到页面时刷新列表
    private var mRefresh = false
    // Kept so onDestroy can hand it to RxBus for disposal.
    private var subscribe : Disposable? =null
    private val layoutId = R.layout.simple_recycler_view
    // Lazy, so mCode is read on first access; initView is the first to touch the adapter, after
    // onAttach has set mCode.
    val mAdapter : ExchangeCouponAdapter by lazy {
        ExchangeCouponAdapter(mCode)
    }
    override fun getLayoutId() = layoutId
    // Built on first use with this fragment as the view, so presenter results arrive in
    // responseSuccess, setPageInfo and showError.
    val mPresenter : CouponPresenter by lazy {
        DaggerCouponComponent.builder()
                .applicationComponent(appComponent)
                .couponPresenterModule(CouponPresenterModule(this))
                .build()
                .getCouponPresenter()
    }
    private var mCode = 1
    // Page of the latest request. loadData sets it, and load-more pre-increments it, for example
    // from 2 to 3, before asking.
    private var mCurrentPage = 1
    private var mTotal = 1
    // Position of the last tapped item, -1 until a tap happens.
    private var mPos = -1
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mCode = arguments!!.getInt("extra_tab_index",1)
    }
    override fun initView() {
        // Paging is driven by the adapter's load-more listener instead, and pull-down always
        // reloads page 1 in "desc" order.
        smartRefresh.setEnableLoadMore(false)
        smartRefresh.setOnRefreshListener {
            loadData(1,"desc")
        }
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            //进入到商品详情
            this@ExchangeCouponsFragment.mPos = position
            var exchangeCoupon = mAdapter.getItem(this@ExchangeCouponsFragment.mPos) as ExchangeCoupon
            pushFragment(ExchangeCouponDetailFragment.newInstance(exchangeCoupon.coupon))
        }
        mAdapter.setOnLoadMoreListener({
            // The increment happens before the request, so responseSuccess sees a page other than
            // 1 and appends.
            loadData(++mCurrentPage,"desc")
        },mRecyclerView)
        mAdapter.loadMoreView = CouponLoadMoreView()
        subscribe = RxBus.getInstance().toObserverable(AccountIntegrationEvent::class.java)
                .subscribe(object : Consumer<AccountIntegrationEvent> {
                    override fun accept(event: AccountIntegrationEvent) {
                        // Only records the flag, so events received while a detail fragment is on
                        // top cause a single refresh on return.
                        mRefresh = event.isRefresh
                    }
                })
    }


    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        if(mRefresh) {
            this@ExchangeCouponsFragment.fetchData()
            // Cleared after the refresh starts, so one event gives one refresh.
            mRefresh = false
        }
    }
    @SuppressLint("CheckResult")
    private fun queryPaymentList() {
        HttpConfigAppGw.getApiService()!!.paymentList(Constant.mMerId).compose(RxSchedulerHepler.io_main())
                .subscribe(object : RxUtils.ObserverFragment<ListResVo<PayTypeBean>>(this@ExchangeCouponsFragment, true) {
                    override fun onSuccess(t: ListResVo<PayTypeBean>?) {
                        if (t != null) {
                            if (t.list != null && t.list.isNotEmpty()) {
                                // Only payment types whose attr is "jf" count. A detail page opens
                                // only if one exists and an item has been tapped; otherwise a
                                // toast says no points are available. A null response shows
                                // nothing.
                                val payTypeList = t.list.filter { it.attr=="jf"}
                                if(payTypeList.isNotEmpty() && mPos!=-1) {
                                    var exchangeCoupon = mAdapter.getItem(this@ExchangeCouponsFragment.mPos) as ExchangeCoupon
                                    pushFragment(ExchangeCouponDetailFragment.newInstance(exchangeCoupon.coupon))
                                }else{
                                    ToastUtil.toastShort(mContext,"您当前无可用积分")
                                }
                            }else{
                                ToastUtil.toastShort(mContext,"您当前无可用积分")
                            }
                        }
                    }
                })
    }
    override fun fetchData() {
        // autoRefresh fires the refresh listener, which loads page 1.
        smartRefresh.autoRefresh()
    }
    fun tabQuery(priceOrder: String) {
        // The loading indicator shown here is hidden again by responseSuccess or showError.
        displayLoading(true)
        loadData(1,priceOrder)
    }
    private fun loadData(page: Int,priceOrder: String){
        mCurrentPage = page
        // Only type, page and Constant.PAGE_SIZE reach the presenter.
        mPresenter.couponRule(type,page,Constant.PAGE_SIZE)
    }
    override fun setPageInfo(pageInfo: PageInfo?) {
        pageInfo?.let {
            // A null pageInfo keeps the previous total.
            mTotal = it.totalCount
        }
    }
    @SuppressLint("CheckResult")
    override fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        smartRefresh.finishRefresh(true)
        //兑换券列表
        if (type == 55){
            val list= result as List<ExchangeCoupon>
            if (mCurrentPage == 1) {
                mAdapter.setNewData(list)
            } else {
                mAdapter.addData(list)
            }
            mAdapter.loadMoreComplete()
            // An empty page after the first ends load-more, so the adapter stops asking; an empty
            // first page just leaves the list empty.
            if (mCurrentPage != 1 && list.isEmpty()) {
                mAdapter.loadMoreEnd()
            }
        }
    }
    override fun showError(error: Error?) {
        // The indicators stop before the null check, so they are cleared even when no error
        // details come back.
        smartRefresh?.finishRefresh()
        displayLoading(false)
        if (error == null) {
            return
        }
        // Only a first-page failure clears the list and shows the notice, whose click reloads page
        // 1. A failed later page keeps the rows already shown.
        if (mCurrentPage==1) {
            mAdapter.setNewData(null)
            notice?.displayError(error, object : NoticeWidget.OnErrorClickedListener{
                override fun handleErrorClick() {
                    loadData(1,"desc")
                }
            })
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().destroy(subscribe)
    }
  }
