/*
 * Holds one read-only Boolean flag, set once at construction.
 */
package com.weldefen.nypay.listener.event

class AwbTransferEvent(
    /**
     * 是否刷新任务中心列表数据
     */
    val isRefresh: Boolean
)
