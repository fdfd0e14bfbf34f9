/*
 * Converts between dp and px with the display density and reads screen sizes from the resources'
 * DisplayMetrics.
 */
package com.weldefen.commons.util;

import android.app.Activity;
import android.content.Context;

/**
 * dp/px conversion and screen sizes
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the result: 10 dp at density 2.75 is 27.5, plus
        // 0.5 is 28.0, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    /** px to dp, rounded to the nearest dp. */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 28 px at density 2.75 is about 10.18, plus 0.5 is 10.68,
        // giving 10.
        return (int) (pxValue / scale + 0.5f);
    }

    /** Screen width in px. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWidthInPx(Context context) {
        return getDisplayWidth(context);
    }

    /** The given share of the screen height in px, e.g. 0.8f for four fifths. */
    public static int getViewHeight(Activity activity, float ratio) {
        // The product is cut off, not rounded: 1921 px at 0.5 gives 960.
        return (int) (activity.getResources().getDisplayMetrics().heightPixels * ratio);
    }
}
