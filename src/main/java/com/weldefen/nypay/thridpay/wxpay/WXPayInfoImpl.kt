/*
 * Builds the payment info that the WeChat path uses, passing fixed empty strings for the parent's
 * two remaining string parameters.
 */
package com.weldefen.nypay.thridpay.wxpay

import androidx.fragment.app.FragmentManager

import com.weldefen.nypay.thridpay.nyfpay.NyfPayInfoImpl

class WXPayInfoImpl (
    payType: String,
    orderId: String,
    amount: String,
    tradeType: String,
    param1:String,
    param2:String,
    fg: FragmentManager,
    responseType:Int
) :
    NyfPayInfoImpl(payType, orderId, amount, tradeType, param1, param2, "", "", fg,responseType)
