package com.weldefen.nypay.listener.event

/**
 * 模板菜单
 *
 */
class TemplateMenuInfoEvent(
        /**
         * 是否需要更新UI
         */
        val needUpdateUI: Boolean)
