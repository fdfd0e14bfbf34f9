/*
 * Payment info holding an order id; responseType is only a constructor parameter and is not
 * stored.
 */
package com.weldefen.nypay.thridpay.base

class NyfPayInfo(val orderId: String, responseType: Int) : IPayInfo
