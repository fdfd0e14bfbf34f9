/*
 * Shared base for the tracking classes: postEvent passes an event and its context straight to
 * JAnalyticsInterface.onEvent.
 */
package com.weldefen.nypay.track;

import android.content.Context;

import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

public class BaseTrack {

    static void postEvent(Context context, Event event) {
        JAnalyticsInterface.onEvent(context, event);
    }
}
