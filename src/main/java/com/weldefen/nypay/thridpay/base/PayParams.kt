/*
 * Serializable payment parameters usable as IPayInfo; payType, orderId, amount, tradeType and
 * responseType are fixed, while param1, param2, stype and vtype can be reassigned after
 * construction.
 */
package com.weldefen.nypay.thridpay.base

import java.io.Serializable

open class PayParams(val payType: String//支付方式
                     , val orderId: String//订单id
                     , val amount: String//消费金额
                     , val tradeType: String//交易类型
                     , var param1: String
                     , var param2: String
                     , var stype: String
                     , var vtype: String
                     , val responseType: Int
) : Serializable, IPayInfo
