/*
 * Reports registration and login outcomes to analytics through BaseTrack.postEvent. Registration
 * always uses the method label "android". Each login method builds a LoginEvent whose label, SMS,
 * PASSWORD or AUTO, says how the user signed in. The success flag is passed through unchanged.
 */
package com.weldefen.nypay.track;

import android.content.Context;

import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jiguang.analytics.android.api.RegisterEvent;

public class UserTrack extends BaseTrack{

    public static void registerEvent(Context context, boolean success) {
        RegisterEvent event = new RegisterEvent("android", success);
        postEvent(context, event);
    }

    public static void loginSmsEvent(Context context, boolean success) {
        LoginEvent event = new LoginEvent("SMS", success);
        postEvent(context, event);
    }

    public static void loginPwdEvent(Context context, boolean success) {
        LoginEvent event = new LoginEvent("PASSWORD", success);
        postEvent(context, event);
    }

    public static void loginAutoEvent(Context context, boolean success) {
        LoginEvent event = new LoginEvent("AUTO", success);
        postEvent(context, event);
    }

}
