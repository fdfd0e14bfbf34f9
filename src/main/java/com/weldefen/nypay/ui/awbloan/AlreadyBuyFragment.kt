/*
 * Shows the user's bought orders in a paged, pull-to-refresh list and lets them transfer, cancel
 * or pay each one through FarePresenter. The last tapped row is kept in buyOrder, and the
 * pay-result page built in toResult reads it later, so a result belongs to the most recently
 * tapped order. Presenter replies come back through responseSuccess, keyed by an integer type, or
 * through showError. An RxBus AwbBuyEvent only sets a flag, and onResume acts on that flag, so a
 * reload happens when the user comes back to this screen.
 */
package com.weldefen.nypay.ui.awbloan

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.BuyOrderMsg
import com.weldefen.model.vo.OrderDetailEntity
import com.weldefen.model.vo.PayDrawTransResult
import com.weldefen.model.vo.QuickPay
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.AlreadyBuyAdapter
import com.weldefen.nypay.bean.OrderPay
import com.weldefen.nypay.bean.WebInfo
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.AwbBuyEvent
import com.weldefen.nypay.listener.event.AwbPayEvent
import com.weldefen.nypay.presenter.FarePresenter
import com.weldefen.nypay.ui.pay.PayOrderDialogFragment
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment
import com.weldefen.nypay.ui.pay.result.PayResultFragment
import com.weldefen.nypay.ui.web.WebViewFragment
import com.weldefen.model.data.UserRepository
import com.timmy.tdialog.TDialog
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fg_already_buy.*

class AlreadyBuyFragment : KtBaseFragment(), FareContract.View {

    companion object {
        /**
         * Attaches an empty Bundle so that arguments is never null for later readers.
         */
        fun newInstance(): BaseFragment = AlreadyBuyFragment().apply { arguments = Bundle() }
    }

    // Set by AwbBuyEvent and cleared in onResume after one autoRefresh, so each event causes at
    // most one reload.
    private var isRefresh: Boolean = false
    private var subscribe: Disposable? = null
    var adapter : AlreadyBuyAdapter = AlreadyBuyAdapter()
    private val layoutId = R.layout.fg_already_buy
    // Built lazily from the Dagger component with this fragment as the view, on first use. That
    // first use is the refresh that autoRefresh starts in initView.
    internal val mPresenter: FarePresenter by lazy {
        DaggerFareComponent.builder()
                .applicationComponent(appComponent)
                .farePresenterModule(FarePresenterModule(this@AlreadyBuyFragment))
                .build()
                .farePresenter
    }

    // Overwritten on every row child click and read later by the pay callbacks and toResult, so
    // those act on the last tapped order.
    var buyOrder: BuyOrderMsg.BuyOrder? = null
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        // Pull-to-refresh always reloads page 1 with a page size of "20", and load-more uses the
        // same size.
        smartRefresh.setOnRefreshListener {
            mPresenter.queryMyBuyAndTransOrderList(1, "20", null)
        }

        val onLoadMoreListener: (pager: Int) -> Unit = { pager ->
            mPresenter.queryMyBuyAndTransOrderList(pager, "20", null)
        }
        // The adapter works out the next page number and calls back with it, and disposeResult in
        // responseSuccess feeds each page back to it.
        adapter.setOnLoadMorePageListener(onLoadMoreListener, recycle_already_buy)
        adapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener{ adapter, view, position ->
            buyOrder = adapter.getItem(position) as BuyOrderMsg.BuyOrder
            when(view.id) {
                R.id.tv_go_transfer ->{
                    // Without a trade password the user is sent to set one, and the transfer
                    // screen is not opened.
                    if (!UserRepository.hasTradePwd(mContext)) {
                            showPayPwdDialog()
                        return@OnItemChildClickListener
                    }
                    pushFragment(AwbTransferFragment.newInstance(buyOrder, null))
                }
                R.id.tv_order_cancel ->{
                    showCancelOrderDialog(buyOrder)
                }
                R.id.tv_go_pay ->{
               PayOrderDialogFragment.showInstance(childFragmentManager, buyOrder?.transAmt)
                       .onStartPayListener {
                           val payType = it.payType
                           // Card payment asks for the pay password first. The amount shown adds
                           // feeAmt to transAmt through DoubleFormatTool.add, and a null in either
                           // field counts as "0".
                           if (TextUtils.equals(payType, "CARDPAY")) {
                               val payParams = OrderPay().apply {
                                   payResultType = 62
                                   transAmt = "${DoubleFormatTool.add(if (buyOrder?.transAmt == null) "0" else buyOrder?.transAmt!!,
                                           if (buyOrder?.feeAmt == null) "0" else buyOrder?.feeAmt!!
                                   )}"
                                   payTitle = "物流结算单购买"
                               }
                               // The request is sent only once a password is entered. When the
                               // dialog closes with isNext true, a dimmed, non-cancellable loading
                               // view covers the screen until a reply arrives.
                               PayPwdInputDialogFragment.showAllowingStateLoss(childFragmentManager, payParams)
                                       { _, payPassword -> mPresenter.payDrawTransBuy(buyOrder?.orderNo, payPassword, payType) }
                                       .setDialogDismissListener { isNext -> if (isNext) displaySimpleLoading(true, 0.6f, false) }
                           } else if (TextUtils.equals(payType, "QUICKPAY")) {
                               mPresenter.payDrawTransBuy(buyOrder?.orderNo, "111", payType)
                           }
                   }
        }
            }
            })
        recycle_already_buy.layoutManager = LinearLayoutManager(mContext)
        recycle_already_buy.adapter = adapter

        smartRefresh.autoRefresh()
        // This fragment also posts AwbBuyEvent itself after starting quick pay. The list therefore
        // reloads when the user returns from the web page.
        subscribe = RxBus.getInstance().toObserverable(AwbBuyEvent::class.java).subscribe { t ->
            run {
                isRefresh = t.isRefresh
            }
        }
        // Tapping the notice view retries loading page 1, with the same arguments as
        // pull-to-refresh.
        notice.setOnClickListener { _ ->
            run {
                mPresenter.queryMyBuyAndTransOrderList(1, "20", null)
            }
        }
    }

    // Confirm dialog at 90% of the screen width. The cancel request is sent only from the positive
    // button, and loading stays shown until the presenter calls back.
    internal fun showCancelOrderDialog(buyOrder: BuyOrderMsg.BuyOrder?) {
        TDialog.Builder(childFragmentManager).apply {
            setLayoutRes(R.layout.layout_dialog_simple)
            setScreenWidthAspect(baseActivity!!, 0.9f)
            setDimAmount(0.3f)
            setOnDismissListener { }
            setOnBindViewListener { viewHolder ->

                viewHolder?.setText(R.id.tv_dialog_title, R.string.order_cancel_title)
                viewHolder?.setVisible(R.id.btn_Negative, true)
            }
            addOnClickListener(R.id.btn_Positive, R.id.btn_Negative)
            setOnViewClickListener { viewHolder, view, tDialog ->
                when (view.id) {
                    R.id.btn_Positive -> {
                        tDialog.dismiss()
                        displayLoading(true)
                        mPresenter.cancelDrawTransOrder(buyOrder?.orderNo)
                    }
                    R.id.btn_Negative -> tDialog.dismiss()
                }
            }
            create().show()
        }
    }

    // A pending reload is run here rather than in the event handler, so the list is refreshed once
    // this screen is visible again.
    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            smartRefresh.autoRefresh()
            isRefresh = false
        }
    }

    // Detaches the presenter and disposes the RxBus subscription so that neither calls back into a
    // destroyed fragment.
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        subscribe?.dispose()
    }

    // Stops both loading indicators. Status 85 is turned into an ApiResponse whose code is "error"
    // and sent to the result page, and any other error shows as a toast.
    override fun showError(error: Error?) {
      displayLoading(false)
        smartRefresh?.finishRefresh()
        when (error?.mStatusCode) {
            85 -> {
                val apiResponse = ApiResponse<PayDrawTransResult?>()
                apiResponse.code = "error"
                toResult(apiResponse)
            }
            else -> {
                ToastUtil.toastShort(mContext, error?.mRawErrorCause)
            }
        }
    }

    // Handles each presenter reply by its type. 81 is a page of orders for the adapter. 82
    // refreshes the list and posts AwbPayEvent on success. 85 opens the pay result page. 87 starts
    // quick pay in a web view.
    override fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        when (type) {
            81 -> {
                smartRefresh?.finishRefresh()
                val response = ((result as ApiResponse<*>).t as BuyOrderMsg)
                val pageInfo = response.pageInfo
                val orderList = response.orderList
                adapter.disposeResult(pageInfo, orderList, notice)
            }
            82 ->{
                val answer = result as ApiResponse<*>
                if (answer.isSuccess()) {
                    smartRefresh?.autoRefresh()
                    RxBus.getInstance().post(AwbPayEvent(true))
                } else {
                    ToastUtil.toastShort(context, Error.adapt(answer).mRawErrorCause)
                }
            }
            85 ->{
                val responsePayResult = result as ApiResponse<PayDrawTransResult?>
                toResult(responsePayResult)
            }
            87 ->{
                val answer = (result as ApiResponse<*>)
                if (answer.isSuccess()) {
                    val quickPay = answer.t as QuickPay
                    val postQuickParam = quickPay.postQuickParam
                    val webInfo = WebInfo().apply {
                        url = quickPay.backEndUrl
                        postParam = postQuickParam
                        // popCount of 2 is passed to the WebViewFragment together with the
                        // quick-pay flag.
                        popCount = 2
                        isQuickPay = true
                    }
                    pushFragment(WebViewFragment.newInstance(webInfo))
                    RxBus.getInstance().post(AwbBuyEvent(true))
                } else {
                    ToastUtil.toastShort(context, answer.msg)
                }
            }
        }
    }

    /**
     * 跳转结果页面
     *
     * @param apiResponse
     */
    private fun toResult(apiResponse: ApiResponse<PayDrawTransResult?>) {
        // Builds the result page from the stored buyOrder plus the response. It turns expireDate
        // from yyyyMMdd into the dashed yyyy-MM-dd form and formats dueAmount with two decimals.
        displayLoading(false)
        val time = buyOrder?.expireDate
        val endDate = DateTimeUtil.dateToString(time,
                "yyyyMMdd",
                "yyyy-MM-dd")
        val resultEntity = OrderDetailEntity().apply {
            orderNo = buyOrder?.orderNo
            endDateAmount = getString(R.string.amount, DoubleFormatTool.valueFormatWithTwo(buyOrder?.dueAmount))
            goodAmt = buyOrder?.transAmt
            radio = apiResponse.t?.ratePA
            this.endDate = endDate
            // The server message is copied only when responseStatus is 1 or 2. Any other status
            // leaves resultMessage unset.
            if (apiResponse.responseStatus == 2 || apiResponse.responseStatus == 1) {
                resultMessage = apiResponse.msg
            }

        }
        pushFragment(PayResultFragment.getInstance(PayResultFragment.ResultType.RESULT_FARE_TRANS_BUY_ORDER, apiResponse.responseStatus, resultEntity))
    }

    // Always returns false for this fragment.
    override fun isInactive(): Boolean {
        return false
    }
}
