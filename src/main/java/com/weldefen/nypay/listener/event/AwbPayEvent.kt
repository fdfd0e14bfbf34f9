package com.weldefen.nypay.listener.event

/**
 * Posted after a waybill payment or cancel; tells the waybill lists to reload.
 */
class AwbPayEvent(
        /**
         * 是否刷新运单列表数据
         */
        val isRefresh: Boolean)
