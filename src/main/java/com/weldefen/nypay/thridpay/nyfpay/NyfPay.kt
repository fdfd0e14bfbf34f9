/*
 * Pays an order through the app gateway. pay stores the activity, info and callback in fields,
 * then posts the order at once for ND_QK, or first asks for a password for ND_QY and NY_JF; any
 * other type does nothing. postPay turns the server reply into ApiResponse<PayResp> for the
 * callback, and reports a network error as a generic result. Because the handlers read the fields,
 * a second pay call before a reply arrives redirects the first payment's replies.
 */
package com.weldefen.nypay.thridpay.nyfpay

import android.content.Context
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.internal.LinkedTreeMap
import com.weldefen.commons.util.DeviceUtil
import com.weldefen.model.api.RxSchedulerHepler
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.nypay.bean.OrderPay
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.thridpay.base.IPayCallback
import com.weldefen.nypay.thridpay.base.IPayStrategy
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.ui.pay.PayPwdInputDialogFragment

import io.reactivex.functions.Consumer

/**
 * ND_QK 直接下单，ND_QY 与 NY_JF 先输入支付密码再下单
 */
class NyfPay : IPayStrategy<NyfPayInfoImpl> {

    /**
     * Set by pay and read by the dialog listeners and network handlers, so they must be assigned
     * before showPayPwdDialog or postPay runs.
     */
    private var mContext: Context? = null
    private var mPayCallback: IPayCallback? = null
    private var mPayInfoImpl: NyfPayInfoImpl? = null

    override fun pay(context: AppCompatActivity, payInfo: NyfPayInfoImpl, payCallback: IPayCallback) {
        mContext = context
        mPayInfoImpl = payInfo
        mPayCallback = payCallback
        when (payInfo.payType) {
            "ND_QK" -> {//快捷支付
                // The quick payment path sends an empty password.
                postPay("")
            }
            "ND_QY",
            "NY_JF"
            -> {
                showPayPwdDialog()
            }
        }
    }


    /**
     * 弹出支付密码框
     */
    private fun showPayPwdDialog() {
        val pay = OrderPay()
        pay.transAmt = mPayInfoImpl!!.amount
        pay.payResultType = 32
        // Posts the order with the entered password; this assumes the dialog delivers a non-null
        // password.
        val payInputDialogFragment = PayPwdInputDialogFragment.showAllowingStateLoss(mPayInfoImpl!!.fg, pay, object : PayPwdInputDialogFragment.OnPayPwdInputListener {
            override fun payPwdCheck(boolean: Boolean,pwd: String?) {
                postPay(pwd!!)
            }


        })
        // A confirmed close tells the caller that loading has started; postPay then reports
        // loading again itself.
        payInputDialogFragment.setDialogDismissListener(object : PayPwdInputDialogFragment.OnDialogDismissListener {
            override fun dismiss(confirmed: Boolean) {
                if (confirmed) {
                    mPayCallback?.process(true)
                }
            }
        })

        // Cancellation reaches the callback only when responseType is 32; otherwise closing the
        // dialog unconfirmed sends nothing.
        if (mPayInfoImpl!!.responseType == 32) {
            payInputDialogFragment.setOnInputPayPwdListener(object : PayPwdInputDialogFragment.OnInputPayPwdListener {
                override fun cancelInputPayPwd() {
                    mPayCallback?.cancel()
                }
            })
        }

    }

    private fun postPay(pwd: String) {
        // Loading is switched on before the request, and both the success and error handlers
        // switch it off first.
        mPayCallback?.process(true)
        mPayInfoImpl?.let { info ->
            HttpConfigAppGw.getApiService()!!.orderPay(info.orderId, info.tradeType, info.payType, pwd
                    , info.param1
                    , info.param2
                    , DeviceUtil.getAndroidId(mContext), DeviceUtil.getIpAddress(mContext)).compose(RxSchedulerHepler.io_main<ApiResponse<Any>>()).subscribe(Consumer<ApiResponse<Any>> { response ->
                mPayCallback?.process(false)
                // Each reply starts from a PayResp with the order's id and responseType; a
                // non-empty param1 is copied into CouponType, so param1 "A" gives CouponType "A".
                val resp = PayResp(info.orderId, info.responseType)
                if (!TextUtils.isEmpty(mPayInfoImpl!!.param1)) {
                    resp.CouponType = mPayInfoImpl!!.param1
                }
                // Replies for any other payType reach no callback.
                when (info.payType) {
                    "ND_QK" -> {//快捷支付
                        // Only ND_QK checks isSuccess here; NY_JF and ND_QY forward the server
                        // code and message as-is, the message also to the result page.
                        if (!response.isSuccess) {
                            mPayCallback?.failed(-1, response.msg)
                            return@Consumer
                        }
                        val result = response.t
                        // The body must be a Gson LinkedTreeMap; any other body type ends without
                        // a callback.
                        if (result is LinkedTreeMap<*, *>) {
                            val url = result["quickUrl"].toString()
                            if (!TextUtils.isEmpty(url)) {
                                val convert = ApiResponse<PayResp>()
                                convert.code = response.code
                                convert.msg = response.msg
                                resp.quickUrl = url
                                convert.t = resp
                                mPayCallback?.result(convert)
                            }
                        }
                    }
                    "NY_JF", "ND_QY" -> {
                        // A result is sent whatever the server code, so the callback must check
                        // code itself to tell success from failure.
                        val convert = ApiResponse<PayResp>()
                        convert.code = response.code
                        convert.msg = response.msg
                        resp.msg = response.msg
                        convert.t = resp
                        mPayCallback?.result(convert)
                    }
                }
            }, Consumer<Throwable> {
                // Any request error becomes a result rather than a failed call: code "failure", a
                // fixed user message, and a PayResp with no msg, CouponType or quickUrl.
                mPayCallback?.process(false)
                val convert = ApiResponse<PayResp>()
                convert.code = "failure"
                convert.msg = "服务器开小差了，请稍后再试吧"
                convert.t = PayResp(mPayInfoImpl!!.orderId, mPayInfoImpl!!.responseType)
                mPayCallback?.result(convert)
            })
        }
    }
}
