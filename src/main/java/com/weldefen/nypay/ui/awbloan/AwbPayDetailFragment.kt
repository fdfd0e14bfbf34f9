/*
 * Shows one logistics settlement order, identified by the order number in the fragment arguments,
 * and runs its purchase flow. onCreate asks the presenter for the order detail. The presenter
 * answers through responseSuccess with a numeric type, and each branch moves the flow on: it fills
 * the views, stores the pay order number and opens the payment dialogs, shows the result page, or
 * opens a web page. orderNoPay is the shared state that decides whether leaving the screen simply
 * pops it or first asks to cancel the pay order.
 */
package com.weldefen.nypay.ui.awbloan

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.weldefen.commons.CommonUtils
import com.weldefen.commons.core.backhandler.FragmentBackHandler
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.OrderDetailEntity
import com.weldefen.model.vo.PayDrawTransResult
import com.weldefen.model.vo.QuickPay
import com.weldefen.model.vo.TransOrderInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.AwbPayDetailAdapter
import com.weldefen.nypay.bean.OrderPay
import com.weldefen.nypay.bean.WebInfo
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.AwbPayEvent
import com.weldefen.nypay.presenter.FarePresenter
import com.weldefen.nypay.ui.pay.PayOrderDialogFragment
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment
import com.weldefen.nypay.ui.pay.result.PayResultFragment
import com.weldefen.nypay.ui.web.WebViewFragment
import com.timmy.tdialog.TDialog

import kotlinx.android.synthetic.main.fg_awb_pay_detail.*
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Acts as the presenter's view and handles clicks and back presses itself, so every exit path goes
 * through the pay order check.
 */
class AwbPayDetailFragment : KtBaseFragment(), View.OnClickListener, FragmentBackHandler, FareContract.View {


    /**
     * Read lazily from the "extra_obj" argument that newInstance sets; the non-null assertion
     * means the fragment must be given arguments before onCreate reads this.
     */
    val orderNo by lazy { arguments!!.getString("extra_obj") }
    /**
     * Pay order number from the type 84 response; while it is null or empty, back navigation
     * leaves without a cancel prompt.
     */
    var orderNoPay: String? = null

    /**
     * Filled by the type 84 response; it stays null until the detail arrives, so every reader uses
     * safe calls.
     */
    var transOrderInfo: TransOrderInfo? = null

    val adapter = AwbPayDetailAdapter()

    /**
     * Built on first use with this fragment as the presenter's view; the first use is the query in
     * onCreate.
     */
    private val mPresenter: FarePresenter by lazy {
        DaggerFareComponent.builder()
                .applicationComponent(appComponent)
                .farePresenterModule(FarePresenterModule(this))
                .build()
                .farePresenter
    }

    private val layoutId = R.layout.fg_awb_pay_detail

    override fun showError(error: Error?) {
        val code = error?.mStatusCode
        // Status code 85 is treated as a failed purchase: a synthetic response with code "error"
        // goes to the result page, and toResult hides the loading itself.
        if (85 == code) {
            val response: ApiResponse<PayDrawTransResult> = ApiResponse()
            response.code = "error"
            toResult(response)
            return
        }
        displayLoading(false)
        ToastUtil.toastShort(mContext, error?.mRawErrorCause)
    }

    override fun responseSuccess(type: Int, result: Any?) {
        // Loading is hidden once for every response type before the branch runs.
        displayLoading(false)
        when (type) {
            82 -> {
                val response = result as ApiResponse<*>
                if (response.isSuccess) {
                    popupTopFragment()
                } else {
                    ToastUtil.toastShort(context, Error.adapt(response).mRawErrorCause)
                }
            }
            83 -> {
                val response = result as ApiResponse<TransOrderInfo>
                transOrderInfo = response.t
                showData()

            }
            84 -> {
                val response = result as ApiResponse<String>
                // Stored before the dialog opens, because the pay callbacks and the back handling
                // both read it.
                orderNoPay = response.t
                PayOrderDialogFragment.showInstance(childFragmentManager,
                        transOrderInfo?.payAmount)
                        .onStartPayListener { payTypeBean ->
                            if (TextUtils.equals(payTypeBean.payType, "CARDPAY")) {
                                val orderPay = OrderPay()
                                orderPay.payResultType = 62
                                orderPay.transAmt = transOrderInfo?.payAmount
                                orderPay.payTitle = "物流结算单购买"
                                PayPwdInputDialogFragment.showAllowingStateLoss(childFragmentManager, orderPay)
                                        { _, pwd -> mPresenter.payDrawTransBuy(orderNoPay, pwd, payTypeBean.payType) }
                                        .setDialogDismissListener {
                                            // The loading overlay is shown only when the dismiss
                                            // listener reports true.
                                            if (it) {
                                                displaySimpleLoading(true, 0.6f, false)
                                            }
                                        }
                            } else if (TextUtils.equals(payTypeBean.payType, "QUICKPAY")) {
                                // Quick payment skips the password dialog and sends the request at
                                // once with a fixed string in the password slot.
                                mPresenter.payDrawTransBuy(orderNoPay, "111", payTypeBean.payType)
                            }
                        }
            }
            // The purchase result, success or not, is shown on the result page.
            85 -> {
                val response = result as ApiResponse<PayDrawTransResult>
                toResult(response)
            }
            // When this succeeds, the screen is popped and an AwbPayEvent(true) is posted. A web
            // view is then pushed that sends the quick pay parameters to backEndUrl, with popCount
            // 2 and the quick pay flag set.
            87 -> {
                val response = result as ApiResponse<*>
                if (response.isSuccess) {
                    popupTopFragment()
                    RxBus.getInstance().post(AwbPayEvent(true))
                    val quickPay = response.t as QuickPay
                    val postQuickParam = quickPay.postQuickParam
                    val webInfo = WebInfo()
                    webInfo.url = quickPay.backEndUrl
                    webInfo.postParam = postQuickParam
                    webInfo.popCount = 2
                    webInfo.isQuickPay = true
                    pushFragment(WebViewFragment
                            .newInstance(webInfo))
                } else {
                    ToastUtil.toastShort(activity, response.msg)
                }

            }
        }
    }

    /**
     * Always reports inactive.
     */
    override fun isInactive(): Boolean {
        return true
    }

    /**
     * Formats the due, transfer and pay amounts to two decimals and fills the labels from them;
     * the adapter list is replaced with the order's document list.
     */
    private fun showData() {
        val endDateAmount = DoubleFormatTool.valueFormatWithTwo(transOrderInfo?.dueAmount)
        val giveAmount = DoubleFormatTool.valueFormatWithTwo(transOrderInfo?.transAmt)
        val payAmount = DoubleFormatTool.valueFormatWithTwo(transOrderInfo?.payAmount)

        tv_finish_date_amount.text = getString(R.string.amount, endDateAmount)
        tv_finish_date.text = dateToString(transOrderInfo?.expireDate)
        tv_pay_amount.text = getString(R.string.amount, giveAmount)
        tv_year_rate.text = transOrderInfo?.ratePA + "%"
        tv_pay_company.text = transOrderInfo?.payer
        tv_reality_amount.text = getString(R.string.amount, payAmount)
        tv_trans_fee.text = getString(R.string.format_take_fee, transOrderInfo?.feeAmt)
        adapter.setNewData(transOrderInfo?.docutList)
    }

    /**
     * Reformats a compact yyyyMMdd value into dash-separated yyyy-MM-dd through DateTimeUtil.
     */
    private fun dateToString(date: String?): String {
        val dateFormat = "yyyyMMdd"
        val destFormat = "yyyy-MM-dd"
        return DateTimeUtil.dateToString(date, dateFormat, destFormat)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The detail query starts in onCreate, before initView runs; its result is applied through
        // responseSuccess.
        mPresenter.queryTransOrderDetail(orderNo)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        initBaseStatusFont(true)
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.awb_pay_detail))
        recycle_pay_detail.layoutManager = LinearLayoutManager(mContext)
        recycle_pay_detail.adapter = adapter
        ll_transfer_agreement.setOnClickListener(this)
        ll_bill_detail.setOnClickListener(this)
        awb_pay.setOnClickListener(this)
        // The bill detail section starts collapsed, without animation.
        expandable_layout.collapse(false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.awb_pay -> {
                // Loading stays visible until responseSuccess or showError hides it.
                displayLoading(true)
                mPresenter.createDrawTransBuy(orderNo)
            }
            R.id.ll_bill_detail -> {
                val rotateDown: ObjectAnimator
                // The arrow direction is picked from the state before toggle: when expanded it
                // rotates 0 to -180, and when collapsed it rotates -180 to 0, each over 300 ms.
                if (expandable_layout.isExpanded) {
                    rotateDown = ObjectAnimator.ofFloat(iv_bill_detail, "rotation", 0.0f, -180.0f)
                            .setDuration(300)
                } else {
                    rotateDown = ObjectAnimator.ofFloat(iv_bill_detail, "rotation", -180.0f, 0.0f)
                            .setDuration(300)
                }
                expandable_layout.toggle()
                rotateDown.start()

            }
            R.id.ll_transfer_agreement -> {
                // The agreement link does nothing until the detail has loaded and supplied
                // protoUrl.
                if (transOrderInfo == null) {
                    return
                }
                val webInfo = WebInfo()
                webInfo.url = transOrderInfo?.protoUrl
                val webViewFragment = WebViewFragment
                        .newInstance(webInfo)
                pushFragment(webViewFragment)
            }
        }
    }

    override fun onNavigationIconClicked() {
        // Mirrors onBackPressed: with no pay order yet it just pops; once one exists it asks
        // whether to cancel it.
        if (CommonUtils.isEmpty(orderNoPay)) {
            popupTopFragment()
        } else {
            showCancelOrderDialog()
        }
    }

    /**
     * 回退事件
     */
    override fun onBackPressed(): Boolean {
        if (CommonUtils.isEmpty(orderNoPay)) {
            popupTopFragment()
        } else {
            showCancelOrderDialog()
        }
        // The back press is consumed in both branches, so the host never handles it.
        return true
    }

    /**
     * The negative button leaves without cancelling and posts AwbPayEvent(true). The positive
     * button shows loading and asks the presenter to cancel orderNoPay.
     */
    internal fun showCancelOrderDialog() {
        TDialog.Builder(childFragmentManager)
                .setLayoutRes(R.layout.layout_dialog_simple)
                .setScreenWidthAspect(baseActivity!!, 0.9f)
                .setDimAmount(0.3f)
                .setOnDismissListener { }
                .setOnBindViewListener { viewHolder ->
                    viewHolder!!.setText(R.id.tv_dialog_title, R.string.order_cancel_title)
                    viewHolder.setVisible(R.id.btn_Negative, true)
                }
                .addOnClickListener(R.id.btn_Positive, R.id.btn_Negative)
                .setOnViewClickListener { _, view, tDialog ->
                    when (view.id) {
                        R.id.btn_Negative -> {
                            tDialog.dismiss()
                            RxBus.getInstance().post(AwbPayEvent(true))
                            popupTopFragment()
                        }
                        R.id.btn_Positive -> {
                            tDialog.dismiss()
                            displayLoading(true)
                            mPresenter.cancelDrawTransOrder(orderNoPay)
                        }
                    }
                }
                .create().show()
    }


    /**
     * Builds the result page entry from orderNoPay, the loaded order info and the ratePA of the
     * response. The response message is copied only when responseStatus is 1 or 2. The status
     * itself goes to the result page unchanged.
     */
    fun toResult(apiResponse: ApiResponse<PayDrawTransResult>) {
        displayLoading(false)
        val orderDetailEntity = OrderDetailEntity()
        orderDetailEntity.orderNo = orderNoPay
        orderDetailEntity.endDateAmount = getString(R.string.amount, DoubleFormatTool
                .valueFormatWithTwo(transOrderInfo?.dueAmount))
        // Takes the raw pay amount, while endDateAmount above is formatted to two decimals inside
        // the amount string.
        orderDetailEntity.goodAmt = transOrderInfo?.payAmount
        orderDetailEntity.endDate = dateToString(transOrderInfo?.expireDate)
        orderDetailEntity.radio = apiResponse.t?.ratePA
        if (2 == apiResponse.responseStatus
                || 1 == apiResponse.responseStatus) {
            orderDetailEntity.resultMessage = apiResponse.msg
        }
        val payResultFragment = PayResultFragment.getInstance(
                PayResultFragment.ResultType.RESULT_FARE_TRANS_BUY,
                apiResponse.responseStatus,
                orderDetailEntity)
        pushFragment(payResultFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here stops the presenter from calling back into a destroyed view.
        mPresenter.detachView()
    }

    companion object {

        /**
         * Stores orderNo under "extra_obj", the key the lazy orderNo property reads.
         */
        fun newInstance(orderNo: String): BaseFragment {
            val fragment = AwbPayDetailFragment()
            val args = Bundle()
            args.putString("extra_obj", orderNo)
            fragment.arguments = args
            return fragment
        }
    }

}
