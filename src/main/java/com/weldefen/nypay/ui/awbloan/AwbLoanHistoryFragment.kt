/*
 * Shows a paged, pull-to-refresh history of fare orders, with each card expandable to show its two
 * transactions. The presenter is built in onCreate, and initView calls fetchData(1), so the
 * presenter must exist before the view is set up. Replies come back through responseSuccess or
 * showError. Both of them, and the load-more and refresh callbacks, share mCurrentPage and
 * mTotalPage, which decide whether rows replace or extend the list and when paging stops.
 */
package com.weldefen.nypay.ui.awbloan

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.FareLoanResponse
import com.weldefen.model.vo.FareOrder
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.StatusBarUtil
import com.weldefen.nypay.presenter.FarePresenter
import com.weldefen.nypay.widget.NoticeWidget
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class AwbLoanHistoryFragment : KtBaseFragment(), OnRefreshListener, FareContract.View {
    private var mAdapter: HistoryAdapter? = null
    override fun getLayoutId(): Int = R.layout.loan_fragment_awb_history
    private var mPresenter: FarePresenter? = null

    private var mCurrentPage = 1
    private val mPageSize = Constant.PAGE_SIZE
    /**
     * Set from each reply's page info, and 0 when that is missing. The load-more listener unwraps
     * it with !!.
     */
    private var mTotalPage: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built once per fragment instance. Its module receives this fragment as
        // the view that replies are sent to.
        if (mPresenter == null) {
            val daggerFareComponent = DaggerFareComponent.builder().applicationComponent(appComponent).farePresenterModule(FarePresenterModule(this)).build()
            mPresenter = daggerFareComponent?.farePresenter
        }
    }


    override fun initView() {
        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)
        setStandaloneToolbarTitle(R.string.loans_title_history_detail)

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(this)
        // The refresh layout only handles pull-to-refresh. Paging is done by the adapter's
        // load-more listener instead.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)

        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false

        mAdapter = HistoryAdapter(null)
        mAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {

            override fun onLoadMoreRequested() {
                // Load-more stops once the current page reaches the total page count, which each
                // reply's page info sets.
                if (mCurrentPage >= mTotalPage!!) {
                    mAdapter!!.loadMoreEnd()
                } else {
                    // The pre-increment advances the counter before the request goes out. For
                    // example, on page 2 of 3 it asks for page 3, and if that fails, showError
                    // rolls the counter back to 2.
                    fetchData(++mCurrentPage)
                }
            }
        }, requireView().findViewById<RecyclerView>(R.id.recyclerView))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        // Loads the first page as soon as the views are wired.
        fetchData(1)
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setStatusBar(baseActivity!!, R.color.white_primary, 0)

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes initList replace the rows rather than append them.
        mCurrentPage = 1
        fetchData(mCurrentPage)
    }

    override fun showError(error: Error?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
        // A null error is handled like a successful reply with data: the notice is cleared.
        if (error == null) {
            showEmptyView(true)
        } else {
            // The empty notice appears only when no rows are loaded yet, so a failed later page
            // keeps the rows already shown.
            if (mAdapter != null && mAdapter?.data != null) {
                if (mAdapter?.data!!.size == 0) {
                    showEmptyView(false)
                }
            }
            // After a failed later page, the counter goes back to the last page that loaded, and
            // the adapter is told the load failed so the same page can be asked for again.
            if (mCurrentPage > 1) {
                mCurrentPage--
                mAdapter?.loadMoreFail()
            }
            ToastUtil.toastShort(mContext, error.mRawErrorCause)
        }
    }

    override fun responseSuccess(type: Int, result: Any?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
        // The reply is cast to FareLoanResponse whatever the type argument says.
        val dataResponse = (result as FareLoanResponse<FareOrder?>)
        // With no page info this becomes 0, so the next load-more request ends at once because
        // mCurrentPage >= 0.
        mTotalPage = dataResponse.pageInfo?.totalPages ?: 0
        // A non-empty list clears the notice and fills or extends the rows. An empty or null list
        // shows the empty-waybill notice, even when it is a later page.
        if (dataResponse.T != null && dataResponse.T!!.isNotEmpty()) {
            showEmptyView(true)
            initList(dataResponse.T!!)
        } else {
            showEmptyView(false)
        }
    }

    private fun initList(t: List<FareOrder?>) {
        // Page 1 replaces the adapter contents. Any later page is appended; the page counter
        // was advanced when it was asked for.
        if (mCurrentPage == 1) {
            mAdapter?.setNewData(t)
        } else {
            mAdapter?.addData(t)
            mAdapter?.loadMoreComplete()
        }
    }

    private fun fetchData(page: Int) {
        // Every request uses the fixed code "01" and the shared page size. Replies arrive
        // asynchronously through responseSuccess or showError.
        mPresenter!!.queryWayBillHistoryList("01", page, mPageSize!!)
    }

    /**
     * true clears the notice by passing nulls. false shows the empty-waybill notice, and tapping
     * it asks again for mCurrentPage.
     */
    private fun showEmptyView(hasData: Boolean) {
        if (hasData) {
            requireView().findViewById<NoticeWidget>(R.id.notice).displayError(null, null)
        } else {
            requireView().findViewById<NoticeWidget>(R.id.notice).displayError(Error(Error.ERROR_EMPTY_WAYBILL), object: NoticeWidget.OnErrorClickedListener {
                override fun handleErrorClick() {
                    fetchData(mCurrentPage)
                }

            }, true)
        }

    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }


    /**
     * Always reports the fragment as active.
     */
    override fun isInactive(): Boolean {
        return false
    }

    /**
     * Binds each FareOrder to a card. The "02" transaction supplies the fare amount, the order
     * date and the minus value. The "01" transaction supplies the plus value. Dates are
     * reformatted from yyyyMMdd to yyyy-MM-dd.
     */
    internal class HistoryAdapter(data: List<FareOrder?>?) : BaseQuickAdapter<FareOrder?, BaseViewHolder?>(R.layout.list_item_awb_with, data) {
        override fun convert(helper: BaseViewHolder?, item: FareOrder?) {
            // Both the view holder and the item are unwrapped with !!, so a null entry in the data
            // throws here.
            helper!!.setText(R.id.awbName, item!!.orderNo)
            helper.setText(R.id.awbFare, String.format(mContext.getString(R.string.format_fare), DoubleFormatTool.formatMoney(mContext, item.getInTrans("02")?.transAmt)))
            if (item.citys != null) {
                // A non-null citys list must hold at least two entries. The first is the origin
                // and the second is the destination.
                helper.setText(R.id.addsFrom, item.citys!![0])
                helper.setText(R.id.addsTo, item.citys!![1])
            }
            // The order-date line is set only when the "02" date is non-empty. Otherwise the view
            // keeps whatever text it already had.
            if (!TextUtils.isEmpty(item.getInTrans("02")?.transDate)) {
                helper.setText(R.id.orderDate, String.format(mContext.getString(R.string.format_order_date),
                        DateTimeUtil.dateToString(item.getInTrans("02")?.transDate, "yyyyMMdd", "yyyy-MM-dd")))
            }
            helper.setText(R.id.awbInfo, item.orderRemark)
            helper.setText(R.id.fareInputDate, DateTimeUtil.dateToString(item.getInTrans("01")?.transDate, "yyyyMMdd", "yyyy-MM-dd"))
            helper.setText(R.id.fareOutDate, DateTimeUtil.dateToString(item.getInTrans("02")?.transDate, "yyyyMMdd", "yyyy-MM-dd"))
            helper.setText(R.id.fareInputValue, "+" + DoubleFormatTool.formatMoney(mContext, item.getInTrans("01")?.transAmt))
            helper.setText(R.id.fareOutValue, "-" + DoubleFormatTool.formatMoney(mContext, item.getInTrans("02")?.transAmt))
            helper.getView<View>(R.id.div1).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // Toggles the detail section of the card and flips the arrow
            helper.getView<View>(R.id.cardArrow).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The visibility of div1 serves as the open or closed state of the card.
                    // setGone(id, true) shows a view and false hides it, so this branch collapses
                    // the details and resets the arrow to 0 degrees.
                    if (helper.getView<View>(R.id.div1).visibility == View.VISIBLE) {
                        helper.setGone(R.id.div1, false)
                        helper.setGone(R.id.awbInfo, false)
                        helper.setGone(R.id.ll_fare_input, false)
                        helper.setGone(R.id.ll_fare_out, false)
                        helper.getView<View>(R.id.arrowDownImage).rotation = (0).toFloat()
                    } else {
                        helper.setGone(R.id.div1, true)
                        helper.setGone(R.id.awbInfo, true)
                        helper.setGone(R.id.ll_fare_input, true)
                        helper.setGone(R.id.ll_fare_out, true)
                        helper.getView<View>(R.id.arrowDownImage).rotation = 180f
                    }
                }
            })
        }
    }

    companion object {
        /**
         * Arguments are an empty Bundle, because the fragment reads no parameters.
         */
        fun newInstance(): AwbLoanHistoryFragment {
            val fragment = AwbLoanHistoryFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
