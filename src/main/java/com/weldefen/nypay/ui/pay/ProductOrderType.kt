/*
 * Three order kinds, each paired with its lowercase string code.
 */
package com.weldefen.nypay.ui.pay

enum class ProductOrderType constructor(val type: String) {
    MOBILE("mobile"), PRODUCT("product"), GAS("gas")
}
