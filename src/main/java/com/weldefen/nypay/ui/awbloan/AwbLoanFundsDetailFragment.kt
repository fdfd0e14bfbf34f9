/*
 * Shows a paged, timeline-style list of balance flow records, fetched through a presenter and
 * drawn by an inner adapter. The presenter is built in onCreate. initView then sets up the list
 * and requests page 1. The presenter answers through responseSuccess with the records,
 * displayPageInfo with paging info and showError on failure. mCurrentPage is shared state: load
 * sets it, the load-more listener increments it, showError may decrement it, and the adapter reads
 * it with mTotalPage to draw the last row. initView must run after onCreate, because load
 * dereferences the presenter with !!.
 */
package com.weldefen.nypay.ui.awbloan

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.api.Error
import com.weldefen.model.vo.BalanceFlow
import com.weldefen.model.vo.PageInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant.PAGE_SIZE
import com.weldefen.nypay.contract.MyOrderContract
import com.weldefen.nypay.di.component.DaggerMyOrderComponent
import com.weldefen.nypay.di.module.MyOrderPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.MyOrderPresenter
import com.weldefen.nypay.widget.NoticeWidget
import kotlinx.android.synthetic.main.loan_fragment_funds_detail.*

class AwbLoanFundsDetailFragment : KtBaseFragment(), View.OnClickListener, MyOrderContract.View {
    companion object {
        fun newInstance() = AwbLoanFundsDetailFragment().apply {
            arguments = Bundle()
        }
    }

    // Created once in onCreate and dereferenced with !! in load, so it must exist before any page
    // is requested.
    private var mPresenter: MyOrderPresenter? = null
    override fun getLayoutId(): Int = R.layout.loan_fragment_funds_detail

    private var mAdapter: HistoryAdapter? = null
    // Stays 0 until a non-null PageInfo arrives. After that it keeps its first value and later
    // pages do not update it.
    private var mTotalPage = 0
    // One-based page most recently requested. Page 1 replaces the adapter data, while higher pages
    // append to it.
    protected var mCurrentPage = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A presenter that already exists is reused. The module receives this fragment so that the
        // presenter can call back into it.
        if (null == mPresenter) {
            val myOrderComponent = DaggerMyOrderComponent.builder()
                    .applicationComponent(appComponent)
                    .myOrderPresenterModule(MyOrderPresenterModule(this))
                    .build()
            mPresenter = myOrderComponent.getMyOrderPresenter()
        }
    }

    override fun initView() {
        initWhiteStatus(null)
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.txt_fund_detail))
        initRecyclerView()
        load(mCurrentPage)
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(baseActivity as Context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView!!.layoutManager = layoutManager
        // Starts with no items. Rows appear only when responseSuccess supplies data.
        mAdapter = HistoryAdapter(null)
        mRecyclerView.adapter = mAdapter

        mAdapter!!.setOnLoadMoreListener({
            // The page is advanced before loading. A later page that fails with an error other
            // than 1011 rolls it back.
            mCurrentPage++
            load(mCurrentPage)
        }, mRecyclerView)

    }

    private fun load(page: Int) {
        // The page is recorded before the request, so the callbacks that arrive later act on this
        // page number. Only page and page size vary from call to call.
        mCurrentPage = page
        mPresenter!!.queryFlowBalance("100011", "", "", page, PAGE_SIZE, "")
    }

    override fun displayPageInfo(pageInfo: PageInfo?) {
        if (mTotalPage == 0 && pageInfo != null) {
            mTotalPage = pageInfo.totalPages
        }
        //是否加载完全
        if (mCurrentPage >= mTotalPage) {
            mAdapter!!.loadMoreEnd(mAdapter!!.itemCount <= PAGE_SIZE)
        } else {
            mAdapter!!.loadMoreComplete()
        }
    }

    override fun displayLoading(active: Boolean) {
    }


    override fun responseSuccess(type: Int, result: Any?) {
        if (result != null) {
            // The type argument is ignored, and the unchecked cast assumes the presenter passes a
            // list of BalanceFlow. A null result changes neither the list nor the load-more state.
            val data = result as MutableList<BalanceFlow>
            if (mCurrentPage == 1) {
                mAdapter!!.setNewData(data)
            } else {
                mAdapter!!.addData(data)
                mAdapter!!.loadMoreComplete()
            }
        }
    }

    override fun showError(error: Error?) {
        // A null error is shown without a retry listener.
        if (null == error) {
            notice!!.displayError(error, null)
            return
        }
        when (error.errorCode()) {
            // On page 1, error code 1011 keeps the current list and shows a notice whose retry
            // reloads page 1. On a later page, 1011 ends load-more without rolling the page number
            // back.
            1011 -> {
                if (mCurrentPage == 1)
                    notice!!.displayError(error, object : NoticeWidget.OnErrorClickedListener {
                        override fun handleErrorClick() {
                            load(1)
                        }
                    })
                else {
                    mAdapter!!.loadMoreEnd(mAdapter!!.itemCount <= PAGE_SIZE)
                }
            }
            else -> {
                // For other errors on the first page, the list is cleared before the notice is
                // shown. Errors on later pages roll the page back and show the load-more failure
                // footer so the page can be retried.
                if (mCurrentPage == 1) {
                    mAdapter!!.setNewData(null)
                    notice!!.displayError(error, object : NoticeWidget.OnErrorClickedListener {
                        override fun handleErrorClick() {
                            load(1)
                        }
                    })
                } else {
                    mCurrentPage--
                    mAdapter!!.loadMoreFail()
                }
            }
        }
    }

    override fun actionLogin() {
    }

    override fun isInactive(): Boolean {
        return false
    }

    override fun onNavigationIconClicked() {
        // Pops this fragment off the stack.
        popupTopFragment()
    }

    override fun onClick(v: View?) {
    }

    inner class HistoryAdapter(data: List<BalanceFlow>?) : BaseQuickAdapter<BalanceFlow, BaseViewHolder>(R.layout.list_item_awb_funds_detail, data) {
        /**
         * Holds the row position being bound. It is set just before the base class calls convert,
         * which cannot see the position otherwise.
         */
        var mPosition: Int = 0
        /**
         * Half the display width minus 1dp, computed on the first convert and then cached. For
         * example, a 1080px display with 1dp equal to 3px gives (1080 - 3) / 2 = 538 after integer
         * division.
         */
        var mWidth: Int = 0

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            mPosition = position  // 记录当前绑定位置, 供 convert 判断首尾条目
            super.onBindViewHolder(holder, position)
        }

        override fun convert(helper: BaseViewHolder, item: BalanceFlow) {
            if (mWidth == 0) {
                mWidth = (DensityUtil.getDisplayWidth(mContext) - DensityUtil.dip2px(mContext, 1f)) / 2
            }

            // 出账
            val outLayout = helper.getView<ConstraintLayout>(R.id.rl_out)
            // The cast requires both columns to sit directly inside a LinearLayout.
            val outLayoutParams = outLayout.layoutParams as LinearLayout.LayoutParams
            outLayoutParams.width = mWidth
            outLayout.layoutParams = outLayoutParams

            // 入账
            val inLayout = helper.getView<RelativeLayout>(R.id.rl_in)
            val inLayoutParams = inLayout.layoutParams as LinearLayout.LayoutParams
            inLayoutParams.width = mWidth
            inLayout.layoutParams = inLayoutParams

            // 控制每一项条目的"彩色顶点"显示与否
            helper.setVisible(R.id.mPointUpView, mPosition != 0)
            // The lower connector is hidden only on the last row while the last known page is
            // loaded. Otherwise the timeline keeps running into rows that may still follow.
            helper.setVisible(R.id.mPointDownView, if (mPosition == this.data.size - 1 &&
                    mCurrentPage == mTotalPage) false else true)


            // [0 表示支出; 其他表示收入]
            when (item.dict == "0") {
                // A dict of "0" fills only the left column and uses the selected dot. Any other
                // value, including null, goes to the right column.
                true -> {
                    helper.setVisible(R.id.rl_out, true)
                    helper.setVisible(R.id.rl_in, false)
                    helper.setImageResource(R.id.iv_point, R.drawable.shape_point_banner_selected)

                    // 出账
                    helper.setText(R.id.tv_out_funds, DoubleFormatTool.formatMoneySpace(mContext, item.parseTransAmt()))
                    val format_extract_date = mContext.getString(R.string.format_extract_date)
                    // transDateStr is converted from yyyyMMdd to yyyy-MM-dd and then placed into
                    // the localized date format string.
                    val outAccountDate = String.format(format_extract_date, DateTimeUtil.dateToString(item.transDateStr,
                            "yyyyMMdd", "yyyy-MM-dd"))
                    helper.setText(R.id.tv_out_date, outAccountDate)

                }
                else -> {
                    // Mirrors the outgoing branch for the right column, with the primary dark dot
                    // and the entry-date format.
                    helper.setVisible(R.id.rl_out, false)
                    helper.setVisible(R.id.rl_in, true)
                    helper.setImageResource(R.id.iv_point, R.drawable.shape_point_black_primary)

                    // 入账
                    helper.setText(R.id.tv_in_funds, DoubleFormatTool.formatMoneySpace(mContext, item.parseTransAmt()))
                    val format_entry_account_date = mContext.getString(R.string.format_entry_account_date)
                    val inAccountDate = String.format(format_entry_account_date, DateTimeUtil.dateToString(item.transDateStr,
                            "yyyyMMdd", "yyyy-MM-dd"))
                    helper.setText(R.id.tv_in_date, inAccountDate)
                }
            }

        }
    }
}
