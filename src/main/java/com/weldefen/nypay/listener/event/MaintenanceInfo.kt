package com.weldefen.nypay.listener.event

/**
 * 开关事件
 *
 */
class MaintenanceInfo(
        /**
         * 维护开关 1:开；0:关
         */
        val flag: String,
        /**
         * 维护开关Content
         */
        val content: String,
        /**
         * 维护开关Url
         */
        val url: String)
