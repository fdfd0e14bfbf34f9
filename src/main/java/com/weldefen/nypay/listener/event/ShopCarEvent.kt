package com.weldefen.nypay.listener.event

/**
 * desc   :购物车，购买商品的时候添加到购物车
 *
 */
data class ShopCarEvent(var added: Boolean)
