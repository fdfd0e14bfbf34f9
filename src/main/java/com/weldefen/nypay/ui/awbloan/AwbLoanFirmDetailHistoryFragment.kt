/*
 * Shows one page-by-page list of fare orders, filtered by a status string that the fragment gets
 * from its arguments. onCreate builds a FarePresenter with this fragment as its view.
 * fetchData(page) sends the query, and the presenter answers through responseSuccess or showError.
 * Requests carry no id, so each reply is handled according to the current value of mCurrentPage:
 * page 1 replaces the rows, and a later page appends them. Pull-to-refresh resets the list to page
 * 1. The adapter's load-more advances the page until mTotalPage, and a failed later page moves the
 * counter back.
 */
package com.weldefen.nypay.ui.awbloan

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.PageResponse
import com.weldefen.model.vo.FareOrder
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.KtBasePageFragment
import com.weldefen.nypay.framework.StatusBarUtil
import com.weldefen.nypay.presenter.FarePresenter
import com.weldefen.nypay.widget.NoticeWidget
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.loan_fragment_awb_firm_history_list.*

/**
 * 运单贷款企业端确认详情历史记录
 */

class AwbLoanFirmDetailHistoryFragment: KtBasePageFragment(),
    OnRefreshListener, FareContract.View {

    private val layoutId = R.layout.loan_fragment_awb_firm_history_list
    override fun getLayoutId()  = layoutId

    // The 1-based page last requested; it must already be set to the page being fetched when the
    // reply arrives, because initList and showError both read it.
    private var mCurrentPage = 1
    private val mPageSize = Constant.PAGE_SIZE
    // Starts at 0, so a load-more that fires before any reply ends loading at once (1 >= 0); every
    // reply sets it to a non-null value.
    private var mTotalPage: Int? = 0
    private var mPresenter: FarePresenter? = null
    private var mAdapter: HistoryAdapter? = null

    /**
     * 订单状态，作为查询条件
     */
    private var mStatus = ""

    companion object {
        /**
         * Stores the status under "extra_from_targetType", the same key that onCreate reads back.
         */
        fun newInstance(status:String): AwbLoanFirmDetailHistoryFragment {
            val fragment = AwbLoanFirmDetailHistoryFragment()
            val arg = Bundle()
            arg.putString("extra_from_targetType",status)
            fragment.arguments = arg
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built only once per instance; its module is given this fragment, so
        // replies come back to responseSuccess and showError.
        if (mPresenter == null) {
            val component = DaggerFareComponent.builder()
                .applicationComponent(appComponent)
                .farePresenterModule(FarePresenterModule(this))
                .build()
            mPresenter = component.getFarePresenter()
        }
        // This requires the fragment to have been created with arguments, as newInstance does; if
        // the key is absent, the status falls back to "".
        mStatus = arguments!!.getString("extra_from_targetType", "")
    }

    override fun initView() {
        smartRefresh.setOnRefreshListener(this)
        // Paging is driven by the adapter's load-more listener below, not by the refresh layout.
        smartRefresh.setEnableLoadMore(false)
        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.isNestedScrollingEnabled = false
        // The adapter starts with no rows; the first reply fills it through setNewData.
        mAdapter = HistoryAdapter(null)
        mAdapter!!.setOnLoadMoreListener({
            // mTotalPage comes from each reply's page info; loading ends on the last page.
            if(mCurrentPage >= mTotalPage !!){
                mAdapter!!.loadMoreEnd()
            } else {
                // The counter is incremented before the request, so the reply is appended; for
                // example, with total 3 and counter 1, this fetches page 2.
                fetchData(++mCurrentPage)
            }
        }, recyclerView)
        recyclerView.adapter = mAdapter
    }


    // Always asks for page 1, without changing mCurrentPage.
    override fun fetchData() {
        fetchData(1)
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setStatusBar(baseActivity!!,R.color.white_primary,0)
    }

    // The counter is reset before fetching so that initList replaces the rows instead of appending
    // them.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mCurrentPage = 1
        fetchData(mCurrentPage)
    }

    // A null error clears the notice; otherwise an empty list shows the empty notice, a failed
    // later page is rolled back, and any raw cause is shown as a toast.
    override fun showError(error: Error?) {
        smartRefresh.finishRefresh()
        if (null == error) {
            showEmptyView(true)
            return
        }
        if(null != mAdapter && null != mAdapter !!.data && mAdapter !!.data.size == 0){
            showEmptyView(false)
        }
        // Rolling back lets the next load-more retry the same page: a failure on page 3 sets the
        // counter to 2, and the next ++ asks for 3 again.
        if(mCurrentPage > 1){
            mCurrentPage--
            mAdapter!!.loadMoreFail()
        }
        if(!TextUtils.isEmpty(error.mRawErrorCause)){
            ToastUtil.toastShort(mContext, error.mRawErrorCause)
        }
    }

    // The type argument is ignored; the result is always cast as a page of FareOrder.
    override fun responseSuccess(type: Int, result: Any?) {
        smartRefresh.finishRefresh()
        val resp = result as PageResponse<List<FareOrder>>
        // A missing pageInfo gives 0, so the next load-more ends loading.
        mTotalPage = resp.pageInfo?.totalPages ?: 0
        // An empty reply shows the empty notice and leaves the rows already shown untouched.
        if(null == resp.mT || resp.mT.size == 0){
            showEmptyView(false)
            return
        }
        showEmptyView(true)
        this.initList(resp.mT as List<FareOrder>)
    }

    private fun initList(t:List<FareOrder>){
        // Page 1 replaces the rows; any later page, asked for by moving the page counter on,
        // appends them.
        if(mCurrentPage == 1){
            mAdapter?.setNewData(t)
        } else {
            mAdapter?.addData(t)
            mAdapter?.loadMoreComplete()
        }
    }

    private fun fetchData(page: Int) {
        // The first argument is the same constant for every instance; only the page, page size and
        // status vary.
        mPresenter!!.queryFareOrderList("01", page, mPageSize, mStatus)
    }

    // true hides the notice; false shows the empty-order notice, and tapping it refetches the
    // current page.
    private fun showEmptyView(hasData: Boolean) {
        if(hasData){
            notice.displayError(null,null)
            return
        }
        //如果数据为空
        notice.displayError(Error(Error.ERROR_EMPTY_ORDER), object : NoticeWidget.OnErrorClickedListener{
            override fun handleErrorClick() {
                fetchData(mCurrentPage)
            }
        }, true)
    }

    // Binds each FareOrder to one list row.
    private class HistoryAdapter constructor(data: List<FareOrder>?):
        BaseQuickAdapter<FareOrder,BaseViewHolder>(R.layout.list_item_awb_firm_order,data){
        override fun convert(helper: BaseViewHolder, item: FareOrder) {
            helper.setText(R.id.awbName,item.orderNo)
            helper.setText(R.id.awbFareStatus,item.orderStatusName)
            if(null != item.citys){
                // When citys is non-null, entries 0 and 1 are used as from and to, so it must hold
                // at least two entries.
                helper.setText(R.id.addsFrom,item.citys!![0])
                helper.setText(R.id.addsTo,item.citys!![1])
            }
            if(!TextUtils.isEmpty(item.transDate)){
                // transDate is read as yyyyMMdd and shown as yyyy-MM-dd inside the
                // format_order_date string; an empty date leaves the text unset.
                helper.setText(R.id.orderDate,String.format(mContext.getString(R.string.format_order_date),DateTimeUtil.dateToString(item.transDate,"yyyyMMdd","yyyy-MM-dd")))
            }
            helper.setText(R.id.awbInfo,item.orderRemark)
            helper.setText(R.id.estimateFareText, item.transAmt)
            helper.getView<View>(R.id.div1).setLayerType(View.LAYER_TYPE_SOFTWARE,null)
        }
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun isInactive(): Boolean {
        return false
    }
}
