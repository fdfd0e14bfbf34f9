/*
 * Sends JAnalytics count events for the reward and thank actions through BaseTrack; both use one
 * event id and differ only in their name and code values.
 */
package com.weldefen.nypay.track

import android.content.Context

import cn.jiguang.analytics.android.api.CountEvent

/**
 * 表彰、感谢打点
 */
class FlowerPostTrack {
    companion object {
        private var eventId = "REDFLOWER_20190708"
        fun postReward(context: Context) {
            val event = CountEvent(eventId)
                .addKeyValue("name", "我要表彰")
                .addKeyValue("code", "award")
            BaseTrack.postEvent(context, event)
        }

        /**
         * Shares the event id with postReward, so the code value, thank or award, tells the two
         * actions apart.
         */
        fun postThank(context: Context) {
            val event = CountEvent(eventId)
                .addKeyValue("name", "我要感谢")
                .addKeyValue("code", "thank")
            BaseTrack.postEvent(context, event)
        }
    }
}
