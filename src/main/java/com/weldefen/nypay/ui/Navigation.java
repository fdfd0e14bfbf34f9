/*
 * Both methods build an explicit Intent for the given class, copy the bundle's extras when the
 * bundle is not null, and start it from the calling activity, so no new-task flag is needed.
 */
package com.weldefen.nypay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the app's activities with the extras their callers pass.
 */
public class Navigation {

    /**
     * Brings the main screen to the front: MainActivity is singleTask, so an existing instance
     * gets the extras through onNewIntent (e.g. "extra_http_code" 401).
     */
    public static void intentMainAct(Activity activity, Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        // CLEAR_TOP finishes every activity above an existing main screen in its task, and
        // SINGLE_TOP keeps that screen from being recreated, so the back stack returns to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Starts any other activity, with the bundle (may be null) as its extras.
     */
    public static void intentCommonAct(Activity activity, Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
