/*
 * Hands a payment to the strategy passed in, forwarding the activity, the payment info and the
 * callback unchanged.
 */
package com.weldefen.nypay.thridpay.base

import androidx.appcompat.app.AppCompatActivity

class AppPay {
    companion object {
        fun <T : IPayInfo> pay(payWay: IPayStrategy<T>, context: AppCompatActivity, payInfo: T, callback: IPayCallback) {
            payWay.pay(context, payInfo, callback)
        }
    }
}
