/*
 * Holds one read-only Boolean flag, set once at construction.
 */
package com.weldefen.nypay.listener.event

class AccountIntegrationEvent(
        /**
         * 是否刷新数据
         */
        val isRefresh: Boolean)
