/*
 * Starts a WeChat payment and reports its outcome to an IPayCallback. There are two entry paths.
 * Order info is sent to the backend's orderPay call by doPay, whose signed reply goes to runWxPay;
 * a JSON string of already-signed fields goes straight to runWxPay. runWxPay checks all seven
 * fields, creates and registers the IWXAPI on first use, checks the installed client and sends a
 * PayReq. The outcome arrives later through onResp. All state sits in one lazy process-wide
 * instance, so each pay call replaces the stored context and callback.
 */
package com.weldefen.nypay.thridpay.wxpay

import android.content.Context
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.internal.LinkedTreeMap
import com.weldefen.commons.util.DeviceUtil
import com.weldefen.model.api.RxSchedulerHepler
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.thridpay.base.IPayCallback
import com.weldefen.nypay.thridpay.base.IPayStrategy
import com.weldefen.nypay.thridpay.base.PayResp
import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.functions.Consumer

import kotlin.LazyThreadSafetyMode

import org.json.JSONObject

class WXPay private constructor() : IPayStrategy<NyfPayInfoImpl> {
    /**
     * Once true, the first IWXAPI is reused for every later payment, whatever appId those payments
     * carry.
     */
    private var mInit = false
    private var mWXApi: IWXAPI? = null
    private var mPayCallback: IPayCallback? = null
    private var mContext: Context? = null
    private var mPayInfoImpl: NyfPayInfoImpl? = null

    companion object {
        /**
         * Java callers see the getter as instance(); getInstance() returns the same object.
         */
        @get:JvmName("instance")
        val instance: WXPay by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { WXPay() }
        fun getInstance() = instance
    }

    private fun initWXApi(appId: String) {
        // Requires mContext, which both pay methods set before reaching here; the application
        // context is what gets passed on.
        mWXApi = WXAPIFactory.createWXAPI(mContext!!.applicationContext, appId, true)
        mWXApi?.registerApp(appId)
        mInit = true
    }

    override fun pay(context: AppCompatActivity, payInfo: NyfPayInfoImpl, payCallback: IPayCallback) {
        mContext = context
        mPayCallback = payCallback
        mPayInfoImpl = payInfo
        doPay()
    }

    fun pay(context: AppCompatActivity, data: String, payCallback: IPayCallback) {
        mContext = context
        mPayCallback = payCallback
        // A malformed string makes JSONObject throw; missing keys become empty strings, which
        // runWxPay rejects.
        val jo = JSONObject(data)
        val sign = jo.optString("sign", "")
        val appId = jo.optString("appId", "")
        val timestamp = jo.optString("timeStamp", "")
        val packageValue = jo.optString("packageValue", "")
        val partnerId = jo.optString("partnerId", "")
        val nonceStr = jo.optString("nonceStr", "")
        val prepayId = jo.optString("prepayId", "")
        runWxPay(appId, partnerId, prepayId, packageValue, nonceStr, timestamp, sign)
    }

    private fun runWxPay(
            appId: String?,
            partnerId: String?,
            prepayID: String?,
            packageValue: String?,
            nonceStr: String?,
            timestamp: String?,
            sign: String?
    ) {
        // Any null or empty field fails the payment before the SDK is touched, so no request is
        // sent.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(partnerId) ||
                TextUtils.isEmpty(prepayID) || TextUtils.isEmpty(packageValue) ||
                TextUtils.isEmpty(nonceStr) || TextUtils.isEmpty(timestamp) ||
                TextUtils.isEmpty(sign)) {
            mPayCallback?.failed(WXErrCodeEx.CODE_ILLEGAL_ARGURE, WXErrCodeEx.getMessageByCode(WXErrCodeEx.CODE_ILLEGAL_ARGURE))
            return
        }

        if (!mInit) {
            initWXApi(appId!!)
        }

        // The API must exist here, because initWXApi runs before this check on the first payment.
        if (!check()) {
            mPayCallback?.failed(WXErrCodeEx.CODE_UNSUPPORT, WXErrCodeEx.getMessageByCode(WXErrCodeEx.CODE_UNSUPPORT))
            return
        }

        val req = PayReq()
        req.appId = appId
        req.partnerId = partnerId
        req.prepayId = prepayID
        req.packageValue = packageValue
        req.nonceStr = nonceStr
        req.timeStamp = timestamp
        req.sign = sign

        // The outcome comes back asynchronously through onResp, not from this call.
        mWXApi!!.sendReq(req)
    }

    private fun doPay() {
        // Every reply, success or error, clears the progress state with process(false).
        mPayCallback?.process(true)
        mPayInfoImpl?.let {
            HttpConfigAppGw.getApiService()!!.orderPay(
                    it.orderId,
                    it.tradeType,
                    it.payType,
                    "",
                    it.param1,
                    it.param2,
                    DeviceUtil.getAndroidId(mContext),
                    DeviceUtil.getIpAddress(mContext)
            ).compose(RxSchedulerHepler.io_main()).subscribe(Consumer {
                mPayCallback?.process(false)
                if (it != null) {
                    // Every field is cast straight to String. A cast failure inside this consumer
                    // is routed by RxJava to the error consumer below, which then reports a
                    // failure.
                    val data = it.t as LinkedTreeMap<*, *>
                    val sign = data["sign"] as String
                    val appParam = data["appId"] as String
                    val timestamp = data["timeStamp"] as String
                    val pkg = data["packageValue"] as String
                    val partnerId = data["partnerId"] as String
                    val nonceStr = data["nonceStr"] as String
                    val prepayId = data["prepayId"] as String
                    runWxPay(appParam, partnerId, prepayId, pkg, nonceStr, timestamp, sign)
                }
            }, Consumer {
                mPayCallback?.process(false)
                // Network or parsing errors are reported as a "failure" result carrying the order
                // id, not through failed().
                val apiResponse = ApiResponse<PayResp>()
                apiResponse.code = "failure"
                apiResponse.t = PayResp(mPayInfoImpl!!.orderId, mPayInfoImpl!!.responseType)
                mPayCallback?.result(apiResponse)
            }
            )
        }
    }

    // WeChat must be installed and support the pay API
    private fun check(): Boolean {
        return mWXApi!!.isWXAppInstalled() && mWXApi!!.wxAppSupportAPI >= 570425345
    }

    fun getWXApi(): IWXAPI? {
        return mWXApi
    }

    fun onResp(errCode: Int, errorMsg: String) {
        // The order data is attached only if order info was stored. ERR_OK gives "success",
        // ERR_USER_CANCEL calls cancel(), and any other code gives "failure" with errorMsg.
        val apiResponse = ApiResponse<PayResp>()
        mPayInfoImpl?.let {
            apiResponse.t = PayResp(it.orderId,it.responseType)
        }
        when (errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                apiResponse.code = "success"
                mPayCallback?.result(apiResponse)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> mPayCallback?.cancel()
            else -> {
                apiResponse.code = "failure"
                apiResponse.msg = errorMsg
                mPayCallback?.result(apiResponse)
            }
        }
        // Cleared so a repeated response cannot reach the same callback twice; a second onResp
        // is then ignored.
        mPayCallback = null
    }
}
