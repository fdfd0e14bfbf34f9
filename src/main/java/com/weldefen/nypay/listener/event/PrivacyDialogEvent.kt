package com.weldefen.nypay.listener.event

/**
 * 隐私政策
 *
 */
class PrivacyDialogEvent(
        /**
         * true显示 false隐藏
         */
        val display: Boolean)
