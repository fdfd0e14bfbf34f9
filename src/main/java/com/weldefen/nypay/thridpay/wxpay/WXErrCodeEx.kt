/*
 * Any code other than the two constants, including the SDK's own codes, gets the generic "支付失败"
 * message.
 */
package com.weldefen.nypay.thridpay.wxpay

/**
 * Messages for the app's own WeChat pay error codes (10000, 10001), beside the SDK's codes.
 */
object WXErrCodeEx {
    const val CODE_UNSUPPORT = 10000 //未安装微信或微信版本过低
    const val CODE_ILLEGAL_ARGURE = 10001 //支付参数错误

    fun getMessageByCode(code: Int): String = when (code) {
        CODE_UNSUPPORT -> "未安装微信或微信版本过低"
        CODE_ILLEGAL_ARGURE -> "支付参数错误"
        else -> "支付失败"
    }
}
