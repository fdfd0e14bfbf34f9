/*
 * Holds one read-only Boolean flag, set once at construction.
 */
package com.weldefen.nypay.listener.event

class ProductDetailEvent(
        /**
         * 是否刷新产品详细画面数据
         */
        val isRefresh: Boolean)
