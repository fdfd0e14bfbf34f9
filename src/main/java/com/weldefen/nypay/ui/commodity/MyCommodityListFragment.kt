/*
 * Shows the user's coupons as a paged list filtered by tab, and offers dialogs that take an
 * on-sale coupon off sale or send an unused one to consignment or pickup. Pull-to-refresh and the
 * adapter's load-more both call loadData. loadData picks the consign query for tab 3 and the
 * status-filtered coupon query otherwise, then hands results to displayList, which replaces or
 * appends adapter data. mCurrentPage is shared by loadData, its observer callbacks and
 * displayList, which read it to tell a refresh from a load-more. A CommodityListEvent on RxBus
 * triggers a refresh, and that subscription is disposed in onDestroy.
 */
package com.weldefen.nypay.ui.commodity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.resultVo.ListResVo
import com.weldefen.model.vo.Coupon
import com.weldefen.model.vo.TradeVo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.MyCommodityListAdapter
import com.weldefen.nypay.config.CommodityStatus
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBasePageFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.listener.event.CommodityListEvent
import com.weldefen.nypay.thridpay.base.IPayInfo
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.weldefen.nypay.ui.convenience.FuelMainFragment
import com.weldefen.nypay.ui.convenience.TelephoneRechargingFragment
import com.weldefen.nypay.ui.mall.ProductDetailFragment
import com.weldefen.nypay.ui.pay.ConsignOrderFillFragment
import com.weldefen.nypay.ui.pay.ProductOrderType
import com.weldefen.nypay.ui.welfare.TransferAwayMainFragment
import com.weldefen.nypay.widget.NoticeWidget
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnBindViewListener
import com.timmy.tdialog.listener.OnViewClickListener

import io.reactivex.disposables.Disposable

import org.json.JSONArray

class MyCommodityListFragment : KtBasePageFragment() {
    var mAdapter: MyCommodityListAdapter? = null
    /**
     * Page that the last request asked for, starting at 1. loadData overwrites it, and a failed
     * load-more steps it back by one.
     */
    var mCurrentPage: Int = 1
    private var mTradeVo: TradeVo? = null
    private var mPos = -1
    /**
     * Tab index read once from the arguments that getInstance fills, defaulting to 0. It indexes
     * statusList, so it must lie in 0..4.
     */
    private val mIndex: Int by lazy {
        arguments?.getInt("extra_tab_index", 0) ?: 0
    }
    // Status filter per tab index; tab 3 queries the consign list instead
    private val statusList = arrayListOf(
        JSONArray(arrayOf(CommodityStatus.PICKUP.getStatus(),
            CommodityStatus.UNUSED.getStatus(),
            CommodityStatus.ONSALE.getStatus())).toString(),
        JSONArray(arrayOf(CommodityStatus.UNUSED.getStatus(),
            CommodityStatus.ONSALE.getStatus())).toString(),
        JSONArray(arrayOf(CommodityStatus.PICKUP.getStatus(),
            CommodityStatus.USED.getStatus())).toString(),
        "",
        JSONArray(arrayOf(
            CommodityStatus.INVALID.getStatus())).toString()
    )

    @BindView(R.id.smart_refresh)
    lateinit var smart_refresh: SmartRefreshLayout

    @BindView(R.id.rv_order)
    lateinit var rv_order: RecyclerView

    @BindView(R.id.notice)
    lateinit var notice: NoticeWidget

    /**
     * Holds the RxBus subscription made in initView so onDestroy can dispose it.
     */
    private var mWelfareRefreshSubscribe: Disposable? = null


    override fun getLayoutId(): Int = R.layout.fg_my_commodity

    override fun initView() {
        // Tab 4 shows its own back-arrow title bar and refreshes at once. Other tabs hide the
        // toolbar and wait for fetchData to start loading.
        if (4 == mIndex) {
            initBaseTitle(mRootView,
                R.drawable.bar_ic_back,
                getString(R.string.commodity_title))
            smart_refresh.autoRefresh()
        } else
            requireView().findViewById<RelativeLayout>(R.id.standalone_toolbar).visibility =
                View.GONE
        smart_refresh.run {
            // Paging is driven by the adapter's load-more listener below, so the refresh layout
            // only handles pull-to-refresh.
            setEnableLoadMore(false)
            setOnRefreshListener {
                // A refresh always asks for page 1, which resets mCurrentPage and makes
                // displayList replace the data rather than append.
                loadData(1)
            }
        }
        mAdapter = MyCommodityListAdapter()
        rv_order.run {
            layoutManager=
                LinearLayoutManager(mContext)
            adapter = mAdapter
        }
        // Tapping a row opens the product detail for that coupon's goodsId.
        mAdapter!!.setOnItemClickListener { adapter, _, i ->
            val item = adapter.getItem(i)
            pushFragment(
                ProductDetailFragment.newInstance(
                    (item as Coupon).goodsId, null, false))
        }
        mAdapter!!.run {
            setOnItemChildClickListener { adapter, view, i ->
                    mPos = i
                    when (view.id) {
                        R.id.mBuyButton -> {
                            val item = adapter.getItem(i)
                            (item as Coupon).run {
                                // Only UNUSED and ONSALE coupons react to the button; any other
                                // status does nothing.
                                when (status) {
                                    CommodityStatus.UNUSED.getStatus() -> displayConsignmentDialog(this)
                                    CommodityStatus.ONSALE.getStatus() -> showBanDialog(this, i)
                                }
                            }
                        }
                    }

                }

            // The page is bumped before the request. If the load fails, onError steps it back, so
            // the next attempt asks for the same page again, for example 3 back to 2.
            setOnLoadMoreListener({
                mCurrentPage += 1
                loadData(mCurrentPage)
            }, rv_order)
        }
        mWelfareRefreshSubscribe=RxBus.getInstance().toObserverable(CommodityListEvent::class.java).subscribe{
            // Only events whose isRefresh flag is set reload the list.
            if (it!=null&&it.isRefresh){
                smart_refresh.autoRefresh()
            }
        }

    }

    /**
     * Asks for confirmation before taking the coupon off sale, with the coupon's name in the
     * title. Confirm passes the row position on to couponUpdate.
     */
    private fun showBanDialog(coupon: Coupon, position: Int) {

        TDialog.Builder(childFragmentManager)
            .setLayoutRes(R.layout.dialog_stand)
            .setScreenWidthAspect(baseActivity!!, 0.9f)
            .setDimAmount(0.3f)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    viewHolder.setText(R.id.btn_confirm, R.string.sure)
                    viewHolder.setText(R.id.title, "是否下架${coupon.name}?")
                }
            })
            .addOnClickListener(R.id.btn_confirm, R.id.btn_cancel)
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(viewHolder: BindViewHolder, view: View, tDialog: TDialog) {
                    when (view.id) {
                        R.id.btn_confirm -> {
                            tDialog.dismiss()
                            couponUpdate(coupon.couponCode, position)

                        }
                        R.id.btn_cancel -> tDialog.dismiss()
                    }
                }
            })
            .create()
            .show()

    }

    /**
     * Cancels the coupon's publication with flag 1. On success, it sets the row's status to UNUSED
     * and redraws only that row instead of reloading, so position must still point at the same
     * coupon when the reply arrives.
     */
    private fun couponUpdate(code: String, position: Int) {
        HttpConfigAppGw.apiService!!
            .couponPublishCancel(code, 1)
            .compose(RxUtils.main())
            .subscribe(object : RxUtils.ObserverFragment<Any>(this, true) {
                override fun onSuccess(it: Any?) {
                    ToastUtil.toastLong(mContext, "下架成功")
                    mAdapter!!.data[position].status = CommodityStatus.UNUSED.getStatus()
                    mAdapter!!.notifyItemChanged(position)
                }
            })
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        mWelfareRefreshSubscribe?.dispose()
        super.onDestroy()
    }

    override fun fetchData() {
        smart_refresh.autoRefresh()
    }

    /**
     * Records the requested page first, because the observer callbacks below read mCurrentPage to
     * decide what to finish.
     */
    private fun loadData(page: Int) {
        mCurrentPage = page
        (if (mIndex == 3) HttpConfigAppGw.apiService!!.queryConsignList(mCurrentPage,
            Constant.PAGE_SIZE)
        else HttpConfigAppGw.apiService!!.queryCoupons("22"
            ,statusList[mIndex], mCurrentPage, Constant.PAGE_SIZE)).compose(RxUtils.main())
            .subscribe(object : RxUtils.ObserverFragment<ListResVo<Coupon>>(this,
                false) {
                // Only a page-1 request ends the refresh spinner here. Load-more completion is
                // signalled in displayList.
                override fun onComplete() {
                    super.onComplete()
                    if (mCurrentPage == 1) {
                        smart_refresh.finishRefresh()
                    }
                }

                override fun onSuccess(it: ListResVo<Coupon>?) {
                    displayList(it)
                }

                // A failed refresh stops the spinner. A failed load-more is reported to the
                // adapter and the page counter is rolled back.
                override fun onError(e: Throwable) {
                    if (mCurrentPage == 1) {
                        smart_refresh.finishRefresh()
                    } else {
                        mAdapter!!.loadMoreFail()
                        mCurrentPage -= 1
                    }
                    // If rows are already shown, they stay and only a toast appears. With no rows,
                    // the notice widget shows the error, and tapping it refreshes.
                    if (mAdapter!!.itemCount>0){
                        ToastUtil.toastLong(mContext,"网络错误，请稍后再试吧")
                    }else{
                        notice.displayError(Error.adapt(e), object : NoticeWidget.OnErrorClickedListener {
                            override fun handleErrorClick() {
                                smart_refresh.autoRefresh()
                            }
                        }, true)
                    }

                }
            })
    }

    /**
     * Clears any previous notice and shows the list before deciding what to display. A null
     * response changes nothing beyond that, not even the load-more state.
     */
    fun displayList(response: ListResVo<Coupon>?) {
        notice.displayError(null)
        rv_order?.visibility = View.VISIBLE
        response?.run {
            if (mCurrentPage == 1) {
                // An empty first page shows the empty-content notice and hides the list. Tapping
                // the notice reloads page 1.
                if (list.size == 0) {
                    notice.displayError(Error(Error.ERROR_EMPTY_CONTENT), object :
                        NoticeWidget.OnErrorClickedListener {
                        override fun handleErrorClick() {
                            loadData(1)
                        }
                    })
                    rv_order?.visibility = View.GONE
                } else {
                    mAdapter!!.setNewData(list)
                }
            } else {
                mAdapter!!.addData(list)
            }
            mAdapter!!.run {
                loadMoreComplete()
                // Paging stops once the loaded rows reach the server's total. With count 25,
                // holding 25 rows ends load-more, while holding 20 allows another page.
                if (data.size >= response.count) {
                    loadMoreEnd()
                }
            }
        }

    }

    /**
     * Builds the payment info. The amount comes from mTradeVo.payment, or "0" when mTradeVo is
     * null.
     */
    override fun getPayParams(payType: String, orderNo: String): IPayInfo {
        val payAmount = mTradeVo?.payment ?: "0"
        val desc = ""
        return NyfPayInfoImpl(payType,
            orderNo,
            payAmount.toString(),
            "pt",
            desc,
            "",
            "",
            "",
            childFragmentManager,
            responseType)
    }

    /**
     * Offers consignment or pickup for an unused coupon. Outside taps are disabled, and the key
     * listener returns true for the back key, consuming it, so only the three buttons close the
     * dialog.
     */
    private fun displayConsignmentDialog(it: Coupon) {
        TDialog.Builder(childFragmentManager)
            .setLayoutRes(R.layout.dialog_stand)
            .setScreenWidthAspect(baseActivity!!, 0.8f)
            .setDimAmount(0.3f)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    viewHolder.run {
                        setText(R.id.btn_confirm, "马上寄售")
                        setText(R.id.btn_cancel, "现在提货")
                        setText(R.id.title, "是否立即提货/寄售")
                        setVisible(R.id.actionGo, true)
                    }

                }
            })
            .addOnClickListener(R.id.btn_confirm, R.id.btn_cancel, R.id.actionGo)
            .setCancelableOutside(false)
            .setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(viewHolder: BindViewHolder?,
                                         view: View,
                                         tDialog: TDialog) {
                    when (view.id) {
                        // actionGo only closes the dialog without acting.
                        R.id.actionGo -> {
                            tDialog.dismiss()
                        }
                        R.id.btn_confirm -> {
                            tDialog.dismiss()
                            pushFragment(TransferAwayMainFragment.getInstance(0, it))
                        }
                        R.id.btn_cancel -> {
                            tDialog.dismiss()
                            // Pickup goes to a screen chosen by the coupon's vType: the fuel
                            // screen for GAS, phone recharge for MOBILE, and the consign order
                            // form for everything else.
                            when (it.vType) {
                                ProductOrderType.GAS.type -> pushFragment(FuelMainFragment.instance(
                                    "2", "3"))
                                ProductOrderType.MOBILE.type -> pushFragment(TelephoneRechargingFragment.getInstance(
                                    "1"))
                                else -> pushFragment(ConsignOrderFillFragment.getInstance(it))
                            }
                        }
                    }
                }
            })
            .create()
            .show()


    }

    /**
     * The back arrow shown on tab 4 pops this fragment.
     */
    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    companion object {
        /**
         * Stores the tab index under the same key that mIndex reads, so it should be 0..4 to match
         * statusList.
         */
        fun getInstance(index: Int): BaseFragment {
            return MyCommodityListFragment().apply {
                arguments = Bundle().apply {
                    putInt("extra_tab_index",
                        index)
                }
            }
        }
    }
}
