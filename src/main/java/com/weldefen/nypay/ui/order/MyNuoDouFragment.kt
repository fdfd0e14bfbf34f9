/*
 * Shows a paged list of trade orders filtered by the fragment's type argument. Page one comes from
 * pull-to-refresh and later pages from the adapter's load-more. loadData tracks mCurrentPage and
 * calls tradeList, and displayList then replaces the rows, appends them or shows an empty notice.
 * Item buttons store the row index in mPos and start payment or cancellation. getPayParams and
 * doCancelOrder are overrides that later read the mTradeVo and mPos stored at click time.
 */
package com.weldefen.nypay.ui.order

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.resultVo.ListResVo
import com.weldefen.model.vo.TradeVo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.MyNuoDouAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBasePageFragment
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.thridpay.base.IPayInfo
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.weldefen.nypay.widget.NoticeWidget
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyNuoDouFragment : KtBasePageFragment() {

    override fun onResume() {
        super.onResume()
        // Resume refreshes only while the shared Constant.REFRESH_MINE flag is set, and this code
        // never clears it.
        if(Constant.REFRESH_MINE){
            smart_refresh.autoRefresh()
        }
    }

    override fun fetchData() {
        smart_refresh.autoRefresh()
        loadData(1)
    }

    companion object {

        fun getInstance(type: String): BaseFragment {
            val fg = MyNuoDouFragment()
            val bundle = Bundle()
            // The key "extra_obj" must match the one read by type below.
            bundle.putString("extra_obj", type)
            fg.arguments = bundle
            return fg
        }
    }

    /**
     * The type falls back to "pt" when no argument was set. It drives both the adapter and the
     * filter that loadData sends.
     */
    val type: String
            by lazy { arguments?.getString("extra_obj") ?: "pt" }


    val mAdapter: MyNuoDouAdapter by lazy { MyNuoDouAdapter(type) }

    override fun getLayoutId() = R.layout.fg_my_nuodou

    override fun initView() {
        // Paging is driven by the adapter's load-more listener, not the refresh layout, so layout
        // load-more stays off.
        smart_refresh.setEnableLoadMore(false)
        rv_order.layoutManager = LinearLayoutManager(mContext)
        rv_order.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            mCurrentPage++
            loadData(mCurrentPage)
        }, rv_order)

        mAdapter.setOnItemChildClickListener { adapter, view, i ->

            mPos = i
            // mPos is stored before dispatch because doCancelOrder removes that index once the
            // server confirms.
            when (view.id) {
                R.id.mPayOrderTv -> {
                    doPay(adapter.data[i] as TradeVo)
                }
                R.id.mCancleOrderTv -> {
                    var mTradeVo = adapter.data[i] as TradeVo
                    displayCancelOrderDialog(mTradeVo.tid)
                }

            }
        }

        smart_refresh.setOnRefreshListener {
            loadData(1)
        }
    }

    private var mTradeVo: TradeVo? = null
    private var mPos = -1
    private fun doPay(tradeVo: TradeVo) {
        mTradeVo = tradeVo
        // The tid must be non-null here, and a missing payment is passed as "0".
        displayPayTypeList(mTradeVo?.tid!!, mTradeVo?.payment ?: "0")
    }

    override fun payQkResult() {
    }

    override fun getPayParams(payType: String, orderNo: String): IPayInfo {
        // The amount comes from mTradeVo, so this relies on doPay having run first for the chosen
        // row.
        val payParams = NyfPayInfoImpl(
                payType,
                orderNo,
                mTradeVo?.payment ?: "0",
                "zs",
                "",
                "",
                "",
                "",
                childFragmentManager,
                responseType
        )
        return payParams
    }


    override fun doCancelOrder(tid: String) {
        HttpConfigAppGw.getApiService()!!
                .tradeOrderCancel(tid)
                .compose(RxUtils.main())
                .subscribe(object : RxUtils.ObserverFragment<Any>(this, true) {
                    override fun onSuccess(any: Any?) {
                        // The row is removed only on success, so a failed cancel leaves the list
                        // unchanged.
                        ToastUtil.toastLong(mContext, "取消成功")
                        mAdapter.remove(mPos)
                    }
                })

    }


    var mCurrentPage = 1
    private fun loadData(page: Int) {
        mCurrentPage = page

        // The filter maps "zg" to "zs", and only "zs" or "zz" add "1", otherwise null. For
        // example, "zg" sends "zs" with null, while "zz" sends "zz" with "1".
        HttpConfigAppGw.getApiService()!!
                .tradeList("", "", "", mCurrentPage, Constant.PAGE_SIZE, if (type == "zg") "zs" else type,
                        if (type == "zs" || type == "zz") "1" else null)
                .compose(RxUtils.main())
                .subscribe(object : RxUtils.ObserverFragment<ListResVo<TradeVo>>(this, false) {

                    override fun onComplete() {
                        super.onComplete()
                        // This ends the refresh header after the stream completes, including after
                        // a successful load.
                        smart_refresh.finishRefresh()
                    }

                    override fun onSuccess(listResVo: ListResVo<TradeVo>?) {
                        displayList(listResVo)
                    }

                    override fun onError(throwable: Throwable) {
                        if (mCurrentPage == 1) {
                            smart_refresh.finishRefresh()
                        } else {
                            // A failed later page rolls the counter back, so if page 3 fails,
                            // mCurrentPage becomes 2 and the next load-more asks for 3 again.
                            mCurrentPage = page - 1
                            mAdapter.loadMoreFail()
                        }
                        // A toast suffices while rows are visible, but with none the full error
                        // notice appears, and its retry triggers a refresh.
                        if (mAdapter.getItemCount() > 0) {
                            ToastUtil.toastLong(mContext, "网络错误，请稍后再试吧")
                        } else {
                            notice.displayError(com.weldefen.model.api.Error.adapt(throwable), object : NoticeWidget.OnErrorClickedListener {
                                override fun handleErrorClick() {
                                    smart_refresh.autoRefresh()
                                }
                            }, true)
                        }
                    }
                })
    }

    @BindView(R.id.smart_refresh)
    lateinit var smart_refresh: SmartRefreshLayout
    @BindView(R.id.rv_order)
    lateinit var rv_order: RecyclerView
    @BindView(R.id.notice)
    lateinit var notice: NoticeWidget

    internal fun displayList(result: ListResVo<TradeVo>?) {

        // Any earlier error or empty notice is cleared and the list shown before the result is
        // checked.
        notice.displayError(null)
        rv_order.visibility = View.VISIBLE

        if (result == null) {
            return
        }

        // Page one replaces the data, or shows the empty view when the list is empty, and later
        // pages append.
        if (mCurrentPage == 1) {
            if (result.list.size == 0) {
                showEmptyView()
            } else {
                mAdapter.setNewData(result.list)
            }
        } else {
            mAdapter.addData(result.list)
        }
        mAdapter.loadMoreComplete()
        // Paging stops once loaded rows reach the server total, so with count 25, load-more ends
        // when 25 rows are held.
        if (mAdapter.data.size >= result.count) {
            mAdapter.loadMoreEnd()
        }
    }

    private fun showEmptyView() {
        val error = com.weldefen.model.api.Error(1100);
        // The empty notice's retry reloads page one, and the list is hidden until data arrives.
        notice.displayError(error, object : NoticeWidget.OnErrorClickedListener {
            override fun handleErrorClick() {
                loadData(1)
            }
        })
        rv_order.visibility = View.GONE
    }
}
