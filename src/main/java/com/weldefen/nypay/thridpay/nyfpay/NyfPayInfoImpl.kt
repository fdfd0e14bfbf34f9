/*
 * Input for NyfPay: payType chooses the flow, amount is shown in the password dialog, fg is the
 * FragmentManager that dialog is shown with, param1 and param2 are sent with the order, and a
 * non-empty param1 also becomes the result's CouponType.
 */
package com.weldefen.nypay.thridpay.nyfpay

import androidx.fragment.app.FragmentManager

import com.weldefen.nypay.thridpay.base.IPayInfo

import java.io.Serializable

open class NyfPayInfoImpl(val payType: String
                          , val orderId: String
                          , val amount: String
                          , val tradeType: String
                          , var param1: String
                          , var param2: String
                          , var stype: String
                          , var vtype: String
                          , val fg: FragmentManager
                          , val responseType: Int
) : IPayInfo, Serializable
