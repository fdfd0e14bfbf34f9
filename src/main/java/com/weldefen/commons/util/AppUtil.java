/*
 * Two window helpers: the status bar height, read from the platform's own dimension resource, and
 * a keyboard hide that forwards to AppKeyBoardUtil.
 */
package com.weldefen.commons.util;

import android.app.Activity;
import android.content.Context;

/**
 * Window helpers for pages that are not BaseActivity/BaseFragment
 */
public class AppUtil {

    private AppUtil() {
    }

    /** Status bar height in px, 0 when the platform has no such dimension. */
    public static int getStatusHeight(Context context) {
        // The resource is looked up by name at run time; getIdentifier returns 0 when it is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void hideSoftInput(Activity activity) {
        AppKeyBoardUtil.hideInputMethod(activity);
    }
}
