/*
 * Runs an Alipay payment and reports the outcome through an IPayCallback. The pay overload taking
 * pay info asks the gateway's orderPay for an order string, read from the payInfo entry of the
 * response body, and runAliPay hands it to the Alipay SDK on a new thread; the other overload
 * passes its string to runAliPay. The SDK result returns through mHandler, which turns the status
 * code into success, cancel or failure. onResp, when isAlipay is set, asks the gateway for the
 * order status. Every pay call overwrites the shared fields, so it replaces the order and callback
 * of any earlier call.
 */
package com.weldefen.nypay.thridpay.alipay

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.alipay.sdk.app.PayTask
import com.google.gson.internal.LinkedTreeMap
import com.weldefen.commons.CommonUtils
import com.weldefen.commons.util.DeviceUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.RxSchedulerHepler
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.nypay.framework.BaseActivity
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.thridpay.base.IPayCallback
import com.weldefen.nypay.thridpay.base.IPayStrategy
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.belnelor.fusedpay.entity.FusedPayRequest
import com.belnelor.fusedpay.sdk.FusedPayApiFactory

import io.reactivex.functions.Consumer

import kotlin.LazyThreadSafetyMode

import timber.log.Timber

class AliPay : IPayStrategy<NyfPayInfoImpl> {
    /**
     * Message.what value that marks a PayTask.payV2 result, so mHandler can recognise it.
     */
    private val SDK_PAY_FLAG = 1

    private val SDK_AUTH_FLAG = 2
    /**
     * Order of the current payment; the order-string pay overload sets it to null, so responses on
     * that path carry no PayResp.
     */
    private var aliPayInfoImpl: NyfPayInfoImpl? = null
    private var mContext: Context? = null
    private var mchId: String? = null
    /**
     * Order id sent to queryPayOrderInfo in onResp; doPay copies it from the order, and onResp may
     * suffix it.
     */
    private var tid: String? = null
    private var mPayCallBack: IPayCallback? = null
    private var isAlipay: Boolean = false

    /**
     * Handler() without a Looper argument binds to the Looper of the thread that creates this
     * instance, so results posted from the payment thread are handled there.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = AliPayResult(msg.obj as Map<String?, String?>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    // resultStatus "9000" reports success, "6001" only calls cancel, and any other
                    // code reports failure with the text from ResultCode.getTextByCode; for
                    // example "4000" becomes a failure response.
                    val resultStatus = payResult.resultStatus

                    // Built before the status check so that every reporting branch carries the
                    // order id and response type whenever an order is known.
                    val response = ApiResponse<PayResp>()
                    if (aliPayInfoImpl != null) {
                        response.t = PayResp(aliPayInfoImpl!!.orderId, aliPayInfoImpl!!.responseType)
                    }

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (mPayCallBack != null) {
                            response.code = "success"
                            mPayCallBack!!.result(response)
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // Cancel gets no response object, so the callback receives no order id on
                        // this path.
                        mPayCallBack?.cancel()
                    } else {
                        if (mPayCallBack != null) {
                            response.msg = (ResultCode.getTextByCode(resultStatus))
                            response.code = "failure"
                            mPayCallBack!!.result(response)
                        }
                    }
                }
                SDK_AUTH_FLAG->{

                }
                else -> {
                }
            }
        }
    }

    /**
     * The fields must be stored before doPay runs, because doPay reads the order and callback only
     * from them.
     */
    override fun pay(context: AppCompatActivity, payInfo: NyfPayInfoImpl, payCallback: IPayCallback) {
        this.mContext = context
        this.aliPayInfoImpl = payInfo
        this.mPayCallBack = payCallback
        doPay()
    }

    private fun doPay() {
        // process(true) marks work in progress; both the success consumer and the error consumer
        // call process(false) first.
        mPayCallBack?.process(true)

        tid = aliPayInfoImpl?.orderId

        val payInfo = aliPayInfoImpl
        if (payInfo != null) {
            val api = HttpConfigAppGw.getApiService()!!
            api.orderPay(payInfo.orderId, payInfo.tradeType, payInfo.payType, "", payInfo.param1, payInfo.param2, DeviceUtil.getAndroidId(mContext), DeviceUtil.getIpAddress(mContext))
                    .compose(RxSchedulerHepler.io_main())
                    .subscribe(Consumer{
                        mchId = ""
                        mPayCallBack?.process(false)
                        // Only a non-null response yields a payInfo string for runAliPay; a null
                        // response ends the flow after process(false), and no result is reported.
                        val orderInfo = it?.let {
                            (it.t as LinkedTreeMap<*, *>)["payInfo"] as String
                        }
                        orderInfo?.let {
                            this@AliPay.runAliPay(it)
                        }
                    }, Consumer {
                        // Any request error reports a failure response that carries the order id
                        // and response type.
                        mPayCallBack?.process(false)
                        val response  = ApiResponse<PayResp>()
                        response.code = "failure"
                        response.t    = PayResp(aliPayInfoImpl!!.orderId, aliPayInfoImpl!!.responseType)
                        mPayCallBack?.result(response)
                    })

        }
    }

    /**
     * Clears isAlipay before querying, so each time the flag is set it triggers at most one status
     * query.
     */
    fun onResp() {
        if (!isAlipay) {
            return
        }
        isAlipay = false
        if (!CommonUtils.isEmpty(aliPayInfoImpl?.param1)) {
            // For param1 values "-001" or "-002", that value is appended to tid, so the query uses
            // the suffixed id; for example order "A1" with "-001" queries "A1-001".
            when (aliPayInfoImpl?.param1) {
                "-001" -> tid += aliPayInfoImpl?.param1
                "-002" -> tid += aliPayInfoImpl?.param1
            }
        }

        // The server's status field decides the result: "2" or "3" report success, and any other
        // value, including a missing one, reports failure; null data returns without calling the
        // callback.
        HttpConfigAppGw.getApiService()!!.queryPayOrderInfo(tid, mchId, null).compose(RxUtils.main())
                .subscribe(object : RxUtils.ObserverActivity<Any>(mContext as BaseActivity, true) {
                    override fun onSuccess(data: Any?) {
                        if (data == null) return
                        val map = data as Map<*, *>
                        val response  = ApiResponse<PayResp>()
                        if (aliPayInfoImpl != null) {
                            response.t    = PayResp(aliPayInfoImpl!!.orderId,aliPayInfoImpl!!.responseType)
                        }
                        if (map["status"] as String? == "2" || map["status"] as String? == "3") {
                            response.code = "success"
                            mPayCallBack!!.result(response)
                        }else{
                            response.code = "failure"
                            mPayCallBack!!.result(response)
                        }
                    }
                })
    }

    /**
     * Skips the order request and starts the Alipay SDK directly with an order string, clearing
     * aliPayInfoImpl.
     */
    fun pay(context: AppCompatActivity, data: String, payCallback: IPayCallback) {
        this.mContext = context
        this.aliPayInfoImpl = null
        this.mPayCallBack = payCallback
        runAliPay(data)
    }

    /**
     * payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread, and its
     * result map goes back through mHandler tagged SDK_PAY_FLAG.
     */
    private fun runAliPay(orderInfo: String) {
        val runnable: Runnable = object : Runnable {
            override
            fun run() {
                // 构造PayTask 对象
                val alipay = PayTask(mContext as BaseActivity?)
                // 调用支付接口，获取支付结果
                val result = alipay.payV2(orderInfo, true)
                Timber.d(result.toString())
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                // handleMessage casts this object back to a map to build AliPayResult.
                msg.obj = result
                mHandler.sendMessage(msg)
            }
        }

        // 必须异步调用
        val payThread = Thread(runnable)
        payThread.start()
    }

    private fun invokeFusedPaySDK(mpayInfo: String, merchantId: String, icBiz: String) {
        isAlipay = true
        val request = FusedPayRequest()

        request.platform = "2" //2支付宝 、3QQ钱包、4 微信 、
        // 【必填】 待支付订单或签约订单字符串
        request.mpayInfo = mpayInfo
        request.setMerchantId(merchantId)
        request.setIdBiz(icBiz)

        val api = FusedPayApiFactory.createPayApi(mContext)
        if (api == null) {
            ToastUtil.toastShort(mContext,"请查看是否下载支付宝app")
            return
        }
        api!!.pay(request)
    }

    /**
     * One lazily created instance, guarded by a synchronized lazy, is shared by all callers, so
     * they all share the fields above.
     */
    companion object {

        @get:JvmName("instance")
        val instance: AliPay by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AliPay() }
        fun getInstance() = instance
    }
}
