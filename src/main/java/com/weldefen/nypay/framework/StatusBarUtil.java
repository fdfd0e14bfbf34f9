/*
 * Both setStatusBar overloads resolve the colour resource and pass it to apply. apply sets the
 * status bar colour and, from that colour's alpha, decides whether content is laid out under the
 * bar. The boolean overload then sets the icon mode, while the int overload darkens the colour
 * first and leaves the icon mode unchanged.
 */
package com.weldefen.nypay.framework;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Status bar colour and icon mode for one activity window. A transparent colour lets the page draw
 * under the status bar.
 */
public class StatusBarUtil {

    /**
     * @param dark dark status bar icons (for light backgrounds)
     */
    public static void setStatusBar(Activity activity, @ColorRes int colorRes, boolean dark) {
        if (activity == null) {
            return;
        }
        View decor = apply(activity, ContextCompat.getColor(activity, colorRes));
        // The flags are read after apply, so the layout bits it just set are kept and only the
        // light-status-bar bit changes.
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * @param statusBarAlpha 0..255, how much the colour is darkened (0 = the colour itself)
     */
    public static void setStatusBar(Activity activity, @ColorRes int colorRes, int statusBarAlpha) {
        if (activity == null) {
            return;
        }
        int color = ContextCompat.getColor(activity, colorRes);
        // Each channel is scaled by 1 - alpha / 255 and rounded: with statusBarAlpha 112 and red
        // 255, a is about 0.561 and red becomes 143.
        float a = 1 - statusBarAlpha / 255f;
        apply(activity, Color.argb(Color.alpha(color), (int) (Color.red(color) * a + 0.5),
                (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5)));
    }

    private static View apply(Activity activity, int color) {
        Window window = activity.getWindow();
        // Setting a status bar colour needs the translucent flag cleared and the system bar
        // background flag added.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(Color.alpha(color) == 0 ? flags | layout : flags & ~layout);
        return decor;
    }
}
