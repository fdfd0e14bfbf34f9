/*
 * Reports a card-coupon web action as a count event named by the action string, with the card name
 * and card code attached as key-value pairs.
 */
package com.weldefen.nypay.track;

import android.content.Context;

import cn.jiguang.analytics.android.api.CountEvent;

/**
 * 卡券观察点
 */

public class CardWebTrack extends BaseTrack {

    public static void webEvent(Context context, String action,String cardName,String cardCode) {
        CountEvent event;
        event = new CountEvent(action);
        event.addKeyValue("cardName", cardName).addKeyValue("cardCode",cardCode);
        postEvent(context, event);
    }
}
