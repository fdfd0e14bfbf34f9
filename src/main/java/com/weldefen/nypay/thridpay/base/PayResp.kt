/*
 * Serializable payment result for one order; orderId can be replaced from an OrderVo, while msg,
 * CouponType and quickUrl stay null until a strategy fills them.
 */
package com.weldefen.nypay.thridpay.base

import com.weldefen.model.resultVo.OrderVo

import java.io.Serializable

data class PayResp(var orderId: String
                   , val responseType: Int
) : Serializable {
    var msg: String? = null
    var CouponType: String? = null
    var quickUrl: String? = null

    fun parseOrder(orderVo: OrderVo) {
        orderId = orderVo.orderId
    }
}
