/*
 * Contract for one payment method, typed by the payment info it accepts.
 */
package com.weldefen.nypay.thridpay.base

import androidx.appcompat.app.AppCompatActivity

interface IPayStrategy<T : IPayInfo> {

    fun pay(context: AppCompatActivity, payInfo: T, payCallback: IPayCallback)
}
