/*
 * Implements the strategy contract for the base IPayInfo type, so it accepts any payment info.
 */
package com.weldefen.nypay.thridpay.base

import androidx.appcompat.app.AppCompatActivity

class BasePay : IPayStrategy<IPayInfo> {
    override fun pay(context: AppCompatActivity, payInfo: IPayInfo, payCallback: IPayCallback) {
    }

    fun doPay(pwd: String) {
    }
}
