// Stands in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar), the status/navigation bar helper.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One per activity. Collects bar settings through chained calls; init() applies them: the content
 * is laid out under a transparent status bar (dark or light icons), the navigation bar takes its
 * colour, the content's first child fits the system windows if asked, and with the keyboard
 * enabled the window resizes for it.
 */
public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();
    private final Activity mActivity;
    private boolean mDarkFont;
    private int mNavigationBarColor;
    private boolean mFits;
    private boolean mKeyboardEnable;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        reset();
    }

    public static ImmersionBar with(@NonNull Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    /** The alpha darkens the bar only where dark icons are unsupported (before Android 6). */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        // The alpha is dropped in this stub, while the library applies it.
        return statusBarDarkFont(isDarkFont);
    }

    public ImmersionBar navigationBarColor(int navigationBarColorRes) {
        mNavigationBarColor = ContextCompat.getColor(mActivity, navigationBarColorRes);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    /** Accepted; the app passes no listener that acts on keyboard changes. */
    public ImmersionBar setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        // The listener is dropped in this stub, while the library calls onKeyboardChange when the
        // keyboard shows or hides.
        return this;
    }

    /** An Android 4.4-only option; no effect on later versions. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        // This is ignored here, while the library applies it on Android 4.4.
        return this;
    }

    /** Back to the defaults: light icons, black navigation bar, no fitting, no keyboard handling. */
    public ImmersionBar reset() {
        mDarkFont = false;
        mNavigationBarColor = Color.BLACK;
        mFits = false;
        mKeyboardEnable = false;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(mNavigationBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mDarkFont) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = window.getDecorView().findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(mFits);
            content.getChildAt(0).requestApplyInsets();
        }
        // The library also watches the keyboard and pads the content to clear it, but this stub
        // only sets adjust-resize.
        if (mKeyboardEnable) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void destroy() {
        BARS.remove(mActivity);
    }
}
