/*
 * Unknown codes and null both fall back to "支付失败", so getTextByCode never returns null. The map is
 * read-only and is built once with the object.
 */
package com.weldefen.nypay.thridpay.alipay

/**
 * Texts for the Alipay SDK's resultStatus codes.
 */
object ResultCode {
    private val TEXTS = mapOf(
            "9000" to "支付成功",
            "8000" to "正在处理中，支付结果未知，请查询订单状态",
            "4000" to "订单支付失败",
            "5000" to "重复请求",
            "6001" to "用户中途取消",
            "6002" to "网络连接出错",
            "6004" to "支付结果未知，请查询订单状态"
    )

    fun getTextByCode(code: String?): String = TEXTS[code] ?: "支付失败"
}
