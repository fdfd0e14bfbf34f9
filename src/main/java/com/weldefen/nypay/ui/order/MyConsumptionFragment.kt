/*
 * Shows the user's trade orders as a paged list with pull-to-refresh, and lets each row be opened,
 * paid or cancelled. Pull-to-refresh and the first fetch both call loadData(1), and the adapter's
 * load-more callback asks for the next page. loadData passes each result to displayList, which
 * replaces or appends rows and stops paging once the adapter holds count rows. doPay stores the
 * tapped order in mTradeVo so getPayParams can read its payment later. A successful payment sets
 * isRefresh, so the next onResume reloads from page one.
 */
package com.weldefen.nypay.ui.order

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.resultVo.ListResVo
import com.weldefen.model.vo.Category
import com.weldefen.model.vo.TradeVo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.MyConsumptionAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBasePageFragment
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.thridpay.base.IPayInfo
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.weldefen.nypay.ui.home.NavigatorFragment
import com.weldefen.nypay.widget.NoticeWidget
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyConsumptionFragment : KtBasePageFragment() {

    var mAdapter: MyConsumptionAdapter? = null

    /**
     * Set by payResultSuss or setRefresh, and cleared in onResume after it triggers a reload.
     */
    private var isRefresh = false;

    /**
     * The 1-based page last requested. It is stepped back when a later page fails, so the next
     * load-more retries that same page.
     */
    var mCurrentPage = 1

    /**
     * The order picked in doPay, read later by getPayParams to fill in the amount.
     */
    private var mTradeVo: TradeVo? = null

    @BindView(R.id.smart_refresh)
    lateinit var smart_refresh: SmartRefreshLayout


    @BindView(R.id.rv_order)
    lateinit var rv_order: RecyclerView

    @BindView(R.id.notice)
    lateinit var notice: NoticeWidget

    /**
     * Adapter position of the last child-button click, -1 until a button is tapped. doCancelOrder
     * removes the row at this position.
     */
    private var mPos: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.fg_my_consumption
    }

    override fun initView() {
        // Footer paging is driven by the adapter's load-more listener, so the refresh layout only
        // handles pull-down.
        smart_refresh.setEnableLoadMore(false)
        smart_refresh.setOnRefreshListener { loadData(1) }
        mAdapter = MyConsumptionAdapter()
        rv_order.setLayoutManager(LinearLayoutManager(mContext))
        rv_order.setAdapter(mAdapter)
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val tradeVo = mAdapter!!.getItem(position)
                // An order with no outSupplierOrderNo opens the in-app detail screen by tid. Any
                // other order is routed as an outside Details jump, with the merchant id as menuId
                // and the supplier order number as target.
                if (TextUtils.isEmpty(tradeVo?.outSupplierOrderNo)) {
                    pushFragment(MyConsumptionDetailFragment.getInstance(tradeVo!!.tid))
                } else {
                    val category = Category()
                    category.appUrl = "noahpay://vendors"
                    category.menuId =  (tradeVo?.merId)
                    category.type= NavigatorFragment.OutJumpType.Details.type
                    category.target = tradeVo?.outSupplierOrderNo
                    router(category)
                }
            }
        })
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            mPos = position
            when (view.id) {
                R.id.bt_pay -> {
                    doPay(adapter.data.get(position) as TradeVo)
                }
                R.id.bt_cancel -> {
                    displayCancelOrderDialog((adapter.data.get(position) as TradeVo).tid)
                }
            }
        }
        mAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page is advanced before the request, and onError steps it back if the
                // request fails.
                mCurrentPage++
                loadData(mCurrentPage)
            }
        }, rv_order)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after fetchData, so one payment leads to one automatic refresh when
        // the user returns here.
        if (isRefresh) {
            fetchData()
            isRefresh = false
        }
    }

    override fun fetchData() {
        // autoRefresh shows the header animation and fires the refresh listener, which calls
        // loadData(1).
        smart_refresh.autoRefresh()
    }

    private fun loadData(page: Int) {
        // Both callers pass their page here, so the callbacks below compare against mCurrentPage.
        mCurrentPage = page
        HttpConfigAppGw.getApiService()!!.tradeList("", "", "", mCurrentPage, Constant.PAGE_SIZE, "pt", null)
                .compose(RxUtils.main())
                .subscribe(object : RxUtils.ObserverFragment<ListResVo<TradeVo>>(this, false) {
                    override fun onSuccess(response: ListResVo<TradeVo>?) {
                        displayList(response)
                    }

                    override fun onError(e: Throwable) {
                        // On page 1 only the refresh header needs closing. A failed later page
                        // restores the previous page number and marks the adapter's load-more as
                        // failed.
                        if (mCurrentPage == 1) {
                            smart_refresh.finishRefresh()
                        } else {
                            mCurrentPage--
                            mAdapter!!.loadMoreFail()
                        }
                        // When rows are already shown, a toast keeps them visible. With no rows,
                        // the notice widget shows the error with a retry that restarts the
                        // refresh.
                        if (mAdapter!!.getItemCount() > 0) {
                            ToastUtil.toastLong(mContext, "网络错误，请稍后再试吧")
                        } else {
                            notice.displayError(Error.adapt(e), object : NoticeWidget.OnErrorClickedListener {
                                override fun handleErrorClick() {
                                    smart_refresh.autoRefresh()
                                }
                            }, true)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Load-more state is closed in displayList, so only the refresh header is
                        // finished here.
                        if (mCurrentPage == 1) {
                            smart_refresh.finishRefresh()
                        }
                    }
                })
    }

    fun displayList(response: ListResVo<TradeVo>?) {
        // Clears any earlier error or empty notice before the new data is shown.
        notice.displayError(null)
        rv_order.setVisibility(View.VISIBLE)
        if (response != null) {
            // Page 1 replaces the list, or hides it behind an empty notice with a retry when it
            // has no items. Later pages are appended.
            if (mCurrentPage == 1) {
                if (response.list.size == 0) {
                    notice.displayError(Error(Error.ERROR_EMPTY_CONTENT), object : NoticeWidget.OnErrorClickedListener {
                        override fun handleErrorClick() {
                            loadData(1)
                        }
                    })
                    rv_order.setVisibility(View.GONE)
                } else {
                    mAdapter!!.setNewData(response.list)
                }
            } else {
                mAdapter!!.addData(response.list)
            }
            mAdapter!!.loadMoreComplete()
            // Ends paging once the loaded rows reach the server total. For example, with count 25
            // and pages of 10 rows, paging ends after the third page brings the total to 25.
            if (mAdapter!!.data.size >= response.count) {
                mAdapter!!.loadMoreEnd()
            }
        }
    }


    private fun doPay(tradeVo: TradeVo) {
        mTradeVo = tradeVo
        // A missing payment is sent as "0".
        displayPayTypeList(tradeVo.tid, tradeVo.payment ?: "0")
    }

    override fun doCancelOrder(tid: String) {
        HttpConfigAppGw.getApiService()!!.tradeCancel(tid)
                .compose(RxUtils.main())
                .subscribe(object : RxUtils.ObserverFragment<Any?>(this, true) {
                    override fun onSuccess(t: Any?) {
                        ToastUtil.toastLong(mContext, "取消成功")
                        // removes the cancelled order from the list data and notifies the view
                        mAdapter!!.remove(mPos)
                    }
                })
    }


    override fun getPayParams(payType: String, orderNo: String): IPayInfo {
        // Falls back to "0" when no order was stored or the stored order has no payment.
        val totalPrice: String = mTradeVo?.payment?.toString() ?: "0"
        return NyfPayInfoImpl(
                payType,
                orderNo,
                totalPrice.toString(),
                "pt",
                "",
                "",
                "",
                "",
                childFragmentManager,
                responseType
        )

    }

    fun isRefresh(): Boolean {
        return isRefresh
    }

    fun setRefresh(refresh: Boolean) {
        isRefresh = refresh
    }

    companion object {

        fun getInstance(): BaseFragment {
            return MyConsumptionFragment()
        }
    }

    override val responseType: Int
        get() = 110


    override fun payQkResult(){

    }

    override fun payResultSuss(apiResponse: ApiResponse<PayResp>) {
        // Only marks the list for reloading; the reload itself runs in onResume.
        isRefresh = true

    }
}
