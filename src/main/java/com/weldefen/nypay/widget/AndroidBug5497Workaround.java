/*
 * Shrinks an activity's content when the soft keyboard covers it in full-screen layouts.
 * assistActivity hooks a global layout listener onto the first child of android.R.id.content. On
 * each layout, the visible frame's bottom is compared with the root view's height, and the child's
 * height is set either to that bottom or back to MATCH_PARENT. The static sResizeHeight is shared
 * by every activity using this.
 */
package com.weldefen.nypay.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式状态栏下 adjustResize 失效（Android issue 5497）的处理：
 * 软键盘弹出且挡住 resizeHeight（输入框在屏幕上的 Y）时，把内容区高度缩到可见区域。
 */
public class AndroidBug5497Workaround {

    /**
     * A value of 0 means resize whenever the keyboard shows, whatever the input's position.
     */
    private static int sResizeHeight;

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        if (activity != null) {
            // The instance is not stored here; the listener it registers keeps it reachable.
            new AndroidBug5497Workaround(activity);
        }
    }

    /**
     * 输入框在屏幕上的 Y 坐标；可见区域仍在它下方时不调整内容高度
     */
    public static void setResizeHeight(int height) {
        sResizeHeight = height;
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        ViewTreeObserver.OnGlobalLayoutListener listener = this::possiblyResizeChildOfContent;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Skipping unchanged heights stops the requestLayout below from starting an endless cycle
        // of layout callbacks.
        if (usableHeightNow == mUsableHeightPrevious) {
            return;
        }
        int sansKeyboard = mChildOfContent.getRootView().getHeight();
        int keyboard = sansKeyboard - usableHeightNow;
        // The keyboard counts as shown when it takes more than a quarter of the root; for example,
        // a root of 2000 with a visible bottom of 1200 gives 800 > 500, but with sResizeHeight
        // 1000 the input is still visible (1200 > 1000), so the height goes back to MATCH_PARENT.
        if (keyboard > sansKeyboard / 4 && (sResizeHeight == 0 || usableHeightNow <= sResizeHeight)) {
            // 键盘弹出且会挡住输入框
            mLayoutParams.height = usableHeightNow;
        } else {
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeightNow;
    }
}
