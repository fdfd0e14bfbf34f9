/*
 * Shows a list of freight-forwarder companies with their fare amounts, plus a total
 * available-credit figure. onCreate builds the presenter through Dagger with this fragment as its
 * view. initView then sets up the toolbar and list and requests the data. The presenter answers
 * through responseSuccess or showError, which fill the adapter and switch the notice widget
 * between hidden and the empty-fares state. A FareEvent subscription opened in onAttach sets a
 * refresh flag that onResume reads to reload the list, and onStop clears it.
 */
package com.weldefen.nypay.ui.awbloan

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.FareLoanResponse
import com.weldefen.model.vo.CompanyFare
import com.weldefen.nypay.R
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.framework.StatusBarUtil
import com.weldefen.nypay.listener.event.FareEvent
import com.weldefen.nypay.presenter.FarePresenter
import com.weldefen.nypay.widget.NoticeWidget

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.loan_fragment_awb_main.*

class AwbLoanFragment : KtBaseFragment(), View.OnClickListener, FareContract.View {


    // Only events with refresh true are stored, so a later false event never cancels a pending
    // reload. The Disposable kept here is released in onDetach.
    @SuppressLint("CheckResult")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        /**订阅运费刷新事件*/
        mFetchSubscribe = RxBus.getInstance().toObserverable<FareEvent>(FareEvent::class.java)
                .subscribe {
                    if (it != null && it.refresh) {
                        mRefresh = it.refresh
                    }
                }
    }

    override fun onDetach() {
        super.onDetach()
        // Disposal is skipped when the subscription is already disposed.
        if (mFetchSubscribe == null) {
            throw NullPointerException()
        } else if (!mFetchSubscribe!!.isDisposed) {
            mFetchSubscribe!!.dispose()
        }
    }

    // Written by the FareEvent subscriber, read in onResume and reset in onStop.
    private var mRefresh = false
    private lateinit var mPresenter: FarePresenter
    private lateinit var mAdapter: TransBillAdapter
    private var mFetchSubscribe: Disposable? = null
    override fun getLayoutId(): Int = R.layout.loan_fragment_awb_main

    // mPresenter is lateinit, so it must be assigned here before any fetchData call reaches it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**初始化FarePresenter*/
        mPresenter = DaggerFareComponent.builder()
                .applicationComponent(getAppComponent())
                .farePresenterModule(FarePresenterModule(this))
                .build()
                .farePresenter
    }

    override fun isInactive(): Boolean = false

    override fun initView() {
        farePageAutoCutPage(ll_loan_head)
        initBaseTitle(mRootView, R.drawable.bar_ic_back_white, getString(R.string.loans_title_awb), getString(R.string.loans_title_history_detail))
        setStandToolbarTextColor(R.color.white_primary)
        setStandaloneToolbarBackground(R.color.transparent)
        nestScrollToolbarBackground(mScrollView)
        title_right.setOnClickListener(this)
        initRecyclerView()
        fetchData()
    }

    /**初始化物流货代公司列表*/
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        transBillRecycler.layoutManager = layoutManager
        transBillRecycler.isNestedScrollingEnabled = false
        // The adapter starts with no rows. Its data stays empty until responseSuccess calls
        // setNewData, and showError checks that size.
        mAdapter = TransBillAdapter(null)
        transBillRecycler.adapter = mAdapter
        // The position indexes adapter data directly, and the clicked row's merId and merName are
        // passed on to AwbLoanListFragment.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            pushFragment(AwbLoanListFragment.newInstance(mAdapter.data[position].merId, mAdapter.data[position].merName))
        }
    }

    /**
     * 重写onResume() 方法，刷新列表数据
     */
    override fun onResume() {
        super.onResume()
        StatusBarUtil.setStatusBar(baseActivity, R.color.transparent, true)
        // Reloads only when a refresh event has arrived since the last onStop.
        if (mRefresh)
            fetchData()
    }

    override fun showError(error: Error?) {
        // A null error is treated like success: the notice is hidden and no toast is shown.
        if (error == null) {
            showEmptyView(true)
            return
        }
        // If rows are already shown, they stay and only the toast appears. Otherwise the empty
        // notice with its retry action is shown as well.
        if (mAdapter.data.size == 0) {
            showEmptyView(false)
        }
        ToastUtil.toastShort(mContext, error.mRawErrorCause)
    }

    override fun responseSuccess(type: Int, body: Any) {
        // When T is empty, the empty notice is shown and the credit text is reset to 0.00, but the
        // adapter keeps any rows from an earlier load.
        val loanBillResponse = body as FareLoanResponse<CompanyFare>
        if (loanBillResponse.T.isEmpty()) {
            showEmptyView(false)
            return
        }
        showEmptyView(true)
        tv_available_credit?.text = DoubleFormatTool.valueFormatWithTwoRoundHalfUp(loanBillResponse.totalAmt)
        initList(loanBillResponse.T)
    }

    private fun initList(list: List<CompanyFare>) {
        mAdapter.setNewData(list)
    }

    /**
     * 获取物流货贷公司列表以及可用额度
     */
    private fun fetchData() =
            mPresenter.queryLogisticsList("02")


    /**
     * 无数据页显示、隐藏
     */
    private fun showEmptyView(hasData: Boolean) {
        // true hides the notice by passing nulls. false shows the empty-fares error, whose click
        // calls fetchData again.
        if (hasData) {
            notice?.displayError(null, null)
        } else {
            notice?.displayError(Error(Error.ERROR_EMPTY_FARES), NoticeWidget.OnErrorClickedListener {
                fetchData()
            }, true)
            tv_available_credit?.text = "0.00"

        }
    }

    override fun onClick(v: View) {
        when (v.id) {
        /*  还款记录   */
            R.id.title_right -> pushFragment(AwbLoanHistoryFragment.newInstance())
        }
    }

    /**
     * 透传返回键重写 返回
     */
    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    // An event received while the fragment is visible is dropped here, so only events arriving
    // after a stop cause a reload on the next resume.
    override fun onStop() {
        super.onStop()
        mRefresh = false
    }

    // Binds each CompanyFare row: merName as text, and drawAmt money-formatted into the
    // format_shipping_fare string.
    private class TransBillAdapter(data: List<CompanyFare>?) : BaseQuickAdapter<CompanyFare, BaseViewHolder>(R.layout.list_item_company_trans_order, data) {
        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: CompanyFare) {
            helper.setText(R.id.merNameText, item.merName)
            helper.setText(R.id.shippingFareText, String.format(mContext.getString(R.string.format_shipping_fare), DoubleFormatTool.formatMoney(mContext, item.drawAmt)))
        }

    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle, since it reads no arguments.
         */
        fun newInstance() =
            AwbLoanFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
