/*
 * Shows a transfer form for one order, either a buy order or a draw order taken from the fragment
 * arguments, where the user enters a transfer price. On view setup it fills in the order summary
 * and asks the presenter for the order's init data; the type 86 reply stores the allowed price
 * bounds in drawDown and drawUp. Each debounced price edit asks for the service fee, and the type
 * 1 reply updates the amount and fee lines. Tapping the transfer button checks the price against
 * the stored bounds, collects the payment password, submits the transfer and hands the reply to
 * toResult, which opens the result screen.
 */
package com.weldefen.nypay.ui.awbloan

import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding2.widget.RxTextView
import com.weldefen.commons.CommonUtils
import com.weldefen.commons.filter.CashierInputFilter
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.NumberUtils
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.Error
import com.weldefen.model.api.RxSchedulerHepler
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.vo.BuyOrderMsg
import com.weldefen.model.vo.DrawOrderMsg
import com.weldefen.model.vo.Fee
import com.weldefen.model.vo.InitDrawTransInfo
import com.weldefen.model.vo.OrderDetailEntity
import com.weldefen.model.vo.PayWelTransVo
import com.weldefen.nypay.R
import com.weldefen.nypay.bean.OrderPay
import com.weldefen.nypay.contract.FareContract
import com.weldefen.nypay.di.component.DaggerFareComponent
import com.weldefen.nypay.di.module.FarePresenterModule
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.FarePresenter
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment
import com.weldefen.nypay.ui.pay.result.PayResultFragment
import com.weldefen.nypay.utils.CalculateUtil
import com.weldefen.nypay.utils.ShowBtnTextWatcher
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fg_awb_transfer.*
import java.util.concurrent.TimeUnit

/**
 * Acts as the FareContract view, so every presenter reply comes back through responseSuccess or
 * showError; the click listener serves only the transfer button.
 */
class AwbTransferFragment : KtBaseFragment(), FareContract.View, View.OnClickListener {

    override fun getLayoutId() = layoutId

    private val layoutId = R.layout.fg_awb_transfer

    override fun isInactive(): Boolean = true

    /**
     * Both orders are read lazily from the keys written by newInstance, and either may be null.
     */
    private val buyOrder by lazy { arguments?.getSerializable("extra_obj") as BuyOrderMsg.BuyOrder? }
    private val drawOrder by lazy { arguments?.getSerializable("extra_obj_two") as DrawOrderMsg.DrawOrder? }

    /**
     * Picks the transaction code for the fee query and for the submit; it is set once in onCreate.
     */
    private var isBuy: Boolean = false

    /**
     * drawDown and drawUp stay null until the type 86 reply arrives, and onClick skips each bound
     * check while its bound is empty.
     */
    private var drawDown: String? = null
    private var drawUp: String? = null
    /**
     * Holds the last debounced text of the price field, including an empty string after the field
     * is cleared.
     */
    private var transPrice: String? = null
    private val filters = arrayOf<InputFilter>(CashierInputFilter(-1.0))
    /**
     * Holds the latest fee reply; toResult reads it again to build the fee line on the result
     * screen.
     */
    var mFee: Fee? = null

    /**
     * Built on first access, which happens in initView, and detached in onDestroy.
     */
    private val mPresenter: FarePresenter by lazy {
        DaggerFareComponent.builder()
                .applicationComponent(appComponent)
                .farePresenterModule(FarePresenterModule(this)).build().farePresenter
    }

    companion object {
        /**
         * A caller chooses draw mode by passing a non-null extra2; extra defaults to null for that
         * case.
         */
        fun newInstance(extra: BuyOrderMsg.BuyOrder? = null, extra2: DrawOrderMsg.DrawOrder?): BaseFragment {
            val dialog = AwbTransferFragment()
            val args = Bundle()
            args.putSerializable("extra_obj", extra)
            args.putSerializable("extra_obj_two", extra2)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initView, so the mode is known when the queries are sent. It is true
        // whenever drawOrder is null, even if buyOrder is null too.
        isBuy = drawOrder == null
    }

    override fun initView() {
        initBaseStatusFont(true)
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.awb_transfer_title))
        val sp1 = SpannableString(getString(R.string.awb_reality_transfer_amount))
        // Colors four characters ending one before the last; for a 10-character string the span
        // covers indices 5 to 8. The string needs at least five characters.
        sp1.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.yellow_primary)), sp1.length - 5, sp1.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        tv_trans_price_title.text = sp1
        val sp11 = SpannableString(getString(R.string.awb_reality_enter_amount))
        // The span offsets come from sp11's own length, the same way sp1 is highlighted above.
        sp11.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.yellow_primary)), sp11.length - 5, sp11.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        tv_enter_amount_title.text = sp11
        ShowBtnTextWatcher.getInstance()
                .initInputEvent(btn_transfer, et_trans_price)
        et_trans_price.setFilters(filters)

        // If both orders were present, both blocks would run, and the draw block's texts would be
        // written last.
        buyOrder?.let {
            mPriceNameText.text = getString(R.string.awb_buy_amount)
            // Rewrites the expiry date from the yyyyMMdd pattern to yyyy-MM-dd for display.
            val date = DateTimeUtil.dateToString(it.expireDate, "yyyyMMdd", "yyyy-MM-dd")
            amount.text = getString(R.string.amount, DoubleFormatTool.valueFormatWithTwo(it.dueAmount))
            tv_expire.text = getString(R.string.format_expire, date)
            tv_buy_amount.text = getString(R.string.amount, DoubleFormatTool.valueFormatWithTwo(it.transAmt))

            mPresenter.queryInitDrawTrans(it.drawOrderNo, "JSDTRAN_20190627")
        }
        drawOrder?.let {
            val date = DateTimeUtil.dateToString(it.expireDate, "yyyyMMdd", "yyyy-MM-dd")
            mPriceNameText.text = "提款金额："
            amount.text = getString(R.string.amount, DoubleFormatTool.valueFormatWithTwo(it.dueAmount))
            tv_expire.text = getString(R.string.format_expire, date)
            tv_buy_amount.text = getString(R.string.amount, DoubleFormatTool.valueFormatWithTwo(it.drawAmount))

            mPresenter.queryInitDrawTrans(it.drawOrderNo, "JSDTRAN_20190605")
        }


        // The 200 ms debounce sends one fee query per typing pause instead of one per keystroke.
        // Registering the subscription with addDisposable lets clearDisposable end it in
        // onDestroy.
        addDisposable(RxTextView.textChanges(et_trans_price)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(object : Consumer<CharSequence> {
                    override fun accept(charSequence: CharSequence?) {
                        // The price is stored before the empty check, so onClick still sees a
                        // cleared field as empty and returns early.
                        transPrice = charSequence.toString()
                        if (CommonUtils.isEmpty(charSequence)) {
                            tv_enter_amount?.text = ""
                            tv_take_fee?.text = ""
                            return
                        }
                        // The raw text goes to the presenter; the reply arrives in responseSuccess
                        // as type 1.
                        mPresenter.queryServiceFee(if (isBuy) "JSDTRAN_20190627" else "JSDTRAN_20190605",
                                charSequence.toString(), null)
                    }
                }))

        btn_transfer.setOnClickListener(this)
    }

    private fun showPayDialog(price: String) {
        // The button stays disabled while the password dialog is open and is re-enabled by the
        // dismiss listener below.
        btn_transfer.isEnabled = false
        val orderPay = OrderPay()
        orderPay.payResultType = 62
        orderPay.transAmt = price
        orderPay.payTitle = if (isBuy) "物流结算单转让" else "转让"
        PayPwdInputDialogFragment.showAllowingStateLoss(childFragmentManager, orderPay, object : PayPwdInputDialogFragment.OnPayPwdInputListener {
            // Only the buy submit passes the order's orderNo; the draw submit passes an empty
            // string. The reply arrives as type 7, or goes through showError.
            override fun payPwdCheck(dismiss: Boolean, valildPwd: String?) {
                if (isBuy) {
                    buyOrder?.let { mPresenter.payWelTrans(it.dueAmount, price, it.drawOrderNo, valildPwd, it.orderNo, "JSDTRAN_20190627") }
                } else {
                    drawOrder?.let { mPresenter.payWelTrans(it.dueAmount, price, it.drawOrderNo, valildPwd, "", "JSDTRAN_20190605") }
                }
            }

        }).setDialogDismissListener(object : PayPwdInputDialogFragment.OnDialogDismissListener {
            override fun dismiss(isSuccess: Boolean) {
                btn_transfer.isEnabled = true
                // After a successful password check a loading overlay is shown; it is cleared by
                // displayLoading(false) in responseSuccess, showError or toResult.
                if (isSuccess) displaySimpleLoading(true, 0.6f, false)
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_transfer -> {
                //转让操作
                if (TextUtils.isEmpty(transPrice)) return
                // Example with bounds 100 and 500: a price of 50 fails this check, 600 fails the
                // next one, and 300 opens the password dialog.
                if (!CommonUtils.isEmpty(drawDown) &&
                        NumberUtils.compareTo(transPrice!!.toDouble(), drawDown!!.toDouble()) < 0) {
                    val down = DoubleFormatTool.valueFormatWithTwo(drawDown)
                    val up = DoubleFormatTool.valueFormatWithTwo(drawUp)
                    ToastUtil.toastShort(mContext, "转让价格只能在 $down ~ $up 之间")
                    return
                }
                if (!CommonUtils.isEmpty(drawUp) &&
                        NumberUtils.compareTo(transPrice!!.toDouble(), drawUp!!.toDouble()) > 0) {
                    val down = DoubleFormatTool.valueFormatWithTwo(drawDown)
                    val up = DoubleFormatTool.valueFormatWithTwo(drawUp)
                    ToastUtil.toastShort(mContext, "转让价格只能在 $down ~ $up 之间")
                    return
                }
                // transPrice cannot be empty here, because the first check returned in that case.
                showPayDialog(transPrice!!)
            }
        }
    }

    override fun showError(error: Error?) {
        // An error with status code 7 is not shown as a toast; it opens the result screen with an
        // empty response whose code is "error".
        if (error != null && 7 == error.mStatusCode) {
            val temp = ApiResponse<PayWelTransVo>()
            temp.setCode("error")
            toResult(temp)
            return
        }
        displayLoading(false)
        ToastUtil.toastShort(mContext, error?.mRawErrorCause)
    }

    override fun responseSuccess(type: Int, result: Any?) {
        // The loading overlay is cleared for every reply type before dispatching on it.
        displayLoading(false)
        when (type) {
            1 -> {
                val fee = result as ApiResponse<Fee>
                if (fee.isSuccess) {
                    mFee = fee.t
                    // With no fee, or with a validFlag other than 1, the fee line is hidden and
                    // the entered price is shown unchanged as the amount.
                    if (mFee == null || !(mFee != null && mFee!!.validFlag == 1)) {
                        tv_take_fee.visibility = View.GONE
                        tv_enter_amount.text = transPrice
                        return
                    }
                    // By this point validFlag is 1, so each ternary takes serviceFee.
                    // CalculateUtil combines it with the price to get the amount shown.
                    val serviceFee = CalculateUtil.calculateFinalMoney(transPrice,
                            if (mFee == null || mFee!!.validFlag != 1) "0" else mFee!!.serviceFee)
                    tv_enter_amount.text = serviceFee
                    tv_take_fee.visibility = View.VISIBLE
                    val valueFormatWithTwo = DoubleFormatTool.valueFormatWithTwo(
                            if (mFee == null || mFee!!.validFlag != 1) "0" else mFee!!.serviceFee)
                    tv_take_fee.text = getString(R.string.format_take_fee, valueFormatWithTwo)
                }
            }

            // Type 7 is the reply to the payWelTrans submit.
            7 -> {
                val resultVo = result as ApiResponse<PayWelTransVo>
                toResult(resultVo)
            }
            86 -> {
                //初始化提款
                val resultVo = result as ApiResponse<InitDrawTransInfo>
                if (resultVo.isSuccess) {
                    val data = resultVo.t
                    val dataText = data.tips
                    val sp = SpannableString(dataText)
                    val top = ContextCompat.getColor(mContext, R.color.yellow_primary)
                    // Colors the first four characters of the tips text, so the text needs at
                    // least four characters.
                    sp.setSpan(ForegroundColorSpan(top), 0, 4,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    awb_hint.setText(sp)
                    // These bounds are the ones onClick checks, and they are also shown as the
                    // "down ~ up" hint in the empty price field.
                    drawDown = data.drawDown
                    drawUp = data.drawUpper

                    val down = DoubleFormatTool.valueFormatWithTwo(data.drawDown)
                    val top2 = DoubleFormatTool.valueFormatWithTwo(data.drawUpper)
                    et_trans_price.setHint(TextUtils.concat(down, " ~ ", top2))
                } else {
                    // On a failed init reply the bounds stay null, so onClick lets any price
                    // through to the dialog.
                    ToastUtil.toastShort(getContext(), Error.adapt(resultVo).mRawErrorCause)
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the price subscription and detaches the presenter, so no reply reaches the
        // destroyed view.
        clearDisposable()
        mPresenter.detachView()
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    /**
     * Reached from a type 7 reply and from the status-7 error path, and clears the loading overlay
     * in both cases.
     */
    private fun toResult(resultVo: ApiResponse<PayWelTransVo>) {
        displayLoading(false)
        val resultEntity = OrderDetailEntity()
        val status = resultVo.responseStatus
        if (resultVo.t != null) {
            // The order number falls back to "--" when the reply has no body or the body has no
            // order number.
            resultEntity.orderNo = if (resultVo.t.orderNo != null) resultVo.t.orderNo else "--"
        } else {
            resultEntity.orderNo = "--"
        }
        if (status == 0) resultEntity.hintText = resultVo.t.transResultTips
        // Status 0 and 1 show the amounts: the amount line from tv_enter_amount and the price from
        // the input field. Any other status shows the reply message instead.
        if (status == 0 || status == 1) {
            resultEntity.sendAmt = tv_enter_amount.text.toString()
            resultEntity.goodAmt = et_trans_price.text.toString() //转让价格
            // Applies the same rule as the type 1 branch: the fee is "0" unless validFlag is 1.
            resultEntity.radio = getString(R.string.format_take_fee,
                    DoubleFormatTool.valueFormatWithTwo(
                            if (mFee == null || mFee != null && mFee!!.validFlag != 1) "0" else mFee!!.serviceFee
                    )
            )
        } else {
            resultEntity.resultMessage = resultVo.msg
        }
        // The raw response status is passed on, so the result screen chooses its own presentation
        // for each status.
        pushFragment(PayResultFragment.getInstance(PayResultFragment.ResultType.RESULT_FARE_TRANS, resultVo.responseStatus,
                resultEntity))
    }
}
