package com.weldefen.nypay.thridpay.alipay

import com.weldefen.nypay.thridpay.base.IPayInfo

/**
 * 支付宝支付信息
 */
class AlipayInfoImpl(
        val orderInfo: String, val orderId: String, val responseType: Int) : IPayInfo
