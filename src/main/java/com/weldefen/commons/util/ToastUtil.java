/*
 * Shows short and long toasts through overloads that resolve string resources and forward to the
 * private toast method. That method skips a null context or empty text, applies gravity unless it
 * is -1, and shows the toast from the application context. The public seven-argument toast also
 * adds x/y offsets and writes the text into a custom view, but it does no null or empty check.
 */
package com.weldefen.commons.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weldefen.commons.R;

/**
 * 吐司提示
 */
public final class ToastUtil {

    private static int NOTIFICATION_ID = 0x1;

    private ToastUtil() {
    }

    /**
     * toast 快速显示
     *
     * @param context
     * @param stringId
     */
    public static void toastShort(Context context, int stringId) {
        // The null check must come before getString, which needs a non-null context.
        if (context == null) {
            return;
        }
        String toastString = context.getString(stringId);
        toastShort(context.getApplicationContext(), toastString);
    }

    /**
     * toast 快速显示
     *
     * @param context
     * @param msg
     */
    public static void toastShort(Context context, String msg) {
        if (context == null) {
            return;
        }
        // -1 表示不设置显示位置
        toastShort(context.getApplicationContext(), msg, -1);
    }

    /**
     * toast 按指定位置显示
     *
     * @param context
     * @param stringId
     * @param gravity
     */
    public static void toastShort(Context context, int stringId, int gravity) {
        if (context == null) {
            return;
        }
        String toastString = context.getString(stringId);
        toast(context, toastString, gravity, Toast.LENGTH_SHORT, null);
    }

    private static void toast(Context context, String text, int gravity, int duration, View customView) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Uses the application context, so the toast does not keep the caller's context (for
        // example an Activity).
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);


        // -1 keeps the platform's default position; both offsets are 0 here.
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }

        if (customView != null) {
            toast.setView(customView);
        }

        toast.show();
    }

    /**
     * toast 按指定位置展示
     *
     * @param context
     * @param msg
     * @param gravity
     */
    public static void toastShort(Context context, String msg, int gravity) {
        if (context == null) {
            return;
        }
        toast(context, msg, gravity, Toast.LENGTH_SHORT, null);
    }

    /**
     * toast 展示
     *
     * @param context
     */
    public static void toastLong(Context context, int resId) {
        // Unlike toastShort, this does no null check on context before getString, so callers must
        // pass a non-null context.
        String toastString = context.getString(resId);
        toastLong(context, toastString);
    }

    /**
     * toast长时间提示
     *
     * @param context
     * @param msg
     */
    public static void toastLong(Context context, String msg) {
        toastLong(context, msg, -1);
    }

    /**
     * toast 按指定位置显示
     *
     * @param context
     * @param msg
     * @param gravity
     */
    public static void toastLong(Context context, String msg, int gravity) {
        toast(context, msg, gravity, Toast.LENGTH_LONG, null);
    }

    public static void toastLong(Context context, int stringId, int gravity) {
        String toastString = context.getString(stringId);
        toast(context, toastString, gravity, Toast.LENGTH_LONG, null);
    }

    public static void toast(Context context, String text, int gravity, int duration, View customView, int offsetX, int offsetY) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);


        if (gravity != -1) {
            // The offsets apply only together with an explicit gravity.
            toast.setGravity(gravity, offsetX, offsetY);
        }

        if (customView != null) {
            toast.setView(customView);

            // The text reaches a custom view only through a TextView with id wm_toast_custom_text;
            // without one, the view is shown as supplied.
            TextView textView = (TextView) customView.findViewById(R.id.wm_toast_custom_text);
            if (textView != null) {
                textView.setText(text);
            }
        }
        toast.show();
    }

}
