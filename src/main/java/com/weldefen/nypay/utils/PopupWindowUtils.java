/*
 * Builds and shows PopupWindows through static helpers that all share one popupWindow field. The
 * centre and bottom variants go through initPopWindow, which creates a new focusable window, dims
 * the host activity to 70% opacity and restores full opacity when the window closes. The show
 * overloads inflate a message layout and present it centred. The static dismiss and isShowing act
 * on whichever window was created last, so a caller that shows a second window loses its handle on
 * the first.
 */
package com.weldefen.nypay.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldefen.commons.util.DensityUtil;
import com.weldefen.nypay.R;

/**
 * 悬浮窗
 */

public class PopupWindowUtils {


    /**
     * 弹出popu 下拉
     *
     * @param context
     * @param contentView
     * @param anchor
     * @param offXDp
     * @param offYDp
     * @param isOutside
     */
    public static void showAsDropDown(Context context, View contentView, View anchor, int offXDp,
                                      int offYDp, boolean isOutside) {
        // The window is reused only while it still holds the same content view; a different
        // contentView gets a new window.
        if (popupWindow == null || popupWindow.getContentView() != contentView) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // isOutside sets both focus and outside touch. With true, a tap outside or the back key
        // closes the window; with false, it stays open until dismiss().
        popupWindow.setFocusable(isOutside);// 取得焦点
        // 注意    要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setOutsideTouchable(isOutside);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Unlike the initPopWindow path, this method does not dim the activity itself.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置菜单显示的位置
        popupWindow.showAsDropDown(anchor, offXDp, 0, 0);
    }

    /**
     * 弹框显示在中间 0.8
     *
     * @param context
     * @param contentView
     */
    public static void showDialogCenter(Context context, View contentView, OnDismissPopupWindowListener onDismissPopupWindowListener) {
        // The width is 80% of DensityUtil.getWidthInPx, truncated to int, so 1080 px gives 864 px;
        // the height wraps the content.
        initPopWindow(context, contentView, (int)(DensityUtil.getWidthInPx(context)*0.8), ViewGroup.LayoutParams.WRAP_CONTENT, onDismissPopupWindowListener);
        popupWindow.setAnimationStyle(R.style.pop_center_anim);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹框显示在中间  0.8
     *
     * @param context
     * @param contentView
     */
    public static void showDialogCenter(Context context, View contentView) {
        showDialogCenter(context, contentView, null);
    }


    /**
     * 弹框显示在中间
     *
     * @param context
     * @param contentView
     */
    public static void showPopWindowCenter(Context context, View contentView) {
        showPopWindowCenter(context, contentView, null);
    }

    /**
     * 弹框显示在中间
     *
     * @param context
     * @param contentView
     */
    public static void showPopWindowCenter(Context context, View contentView, OnDismissPopupWindowListener onDismissPopupWindowListener) {
        // A full-width, content-height window, centred with the centre animation.
        // showPopWindowBottom differs only in gravity and animation style.
        initPopWindow(context, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, onDismissPopupWindowListener);
        popupWindow.setAnimationStyle(R.style.pop_center_anim);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹框底部显示
     *
     * @param context
     * @param contentView
     */
    public static void showPopWindowBottom(Context context, View contentView) {
        showPopWindowBottom(context, contentView, null);
    }

    /**
     * 弹框底部显示
     *
     * @param context
     * @param contentView
     */
    public static void showPopWindowBottom(Context context, View contentView, OnDismissPopupWindowListener onDismissPopupWindowListener) {
        initPopWindow(context, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, onDismissPopupWindowListener);
        popupWindow.setAnimationStyle(R.style.pop_bottom_anim);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shared by every helper. initPopWindow overwrites it without dismissing the window it held
     * before, and the static dismiss() sets it to null.
     */
    private static PopupWindow popupWindow;


    /**
     * 消息提示
     *
     * @param context
     * @param message
     * @param btnText
     * @param surePopupListener
     */
    public static void show(Context context, String message, String btnText, final OnSurePopupWindowListener surePopupListener) {
        // -1 means no icon, so these overloads hide the image view.
        show(context, -1, message, btnText, surePopupListener, null);
    }

    public static void show(Context context, String message, String btnText, final OnSurePopupWindowListener surePopupListener, OnDismissPopupWindowListener onDismissPopupWindowListener) {
        show(context, -1, message, btnText, surePopupListener, onDismissPopupWindowListener);
    }

    /**
     * 带图标的消息提示
     *
     * @param context
     * @param res
     * @param message
     */
    public static void show(Context context, int res, String message, String btnText, final OnSurePopupWindowListener surePopupListener) {
        show(context, res, message, btnText, surePopupListener, null);
    }

    /**
     * 带图标的消息提示
     *
     * @param context
     * @param res
     * @param message
     * @param btnText
     * @param surePopupListener
     * @param onDismissPopupWindowListener
     */
    public static void show(Context context, int res, String message, String btnText, final OnSurePopupWindowListener surePopupListener, OnDismissPopupWindowListener onDismissPopupWindowListener) {
        // The layout is inflated fresh on each call, so every message gets a new view and, through
        // showPopWindowCenter, a new window.
        View contentView = View.inflate(context, R.layout.base_pop, null);
        ImageView popIvHead = (ImageView) contentView.findViewById(R.id.pop_iv);
        TextView popTvMessage = (TextView) contentView.findViewById(R.id.pop_message);
        TextView popBtn = (TextView) contentView.findViewById(R.id.pop_btn);

        // A null message or null button text hides that view instead of showing empty text.
        if (res != -1) {
            popIvHead.setImageResource(res);
        } else {
            popIvHead.setVisibility(View.GONE);
        }
        if (message != null) {
            popTvMessage.setText(message);
        } else {
            popTvMessage.setVisibility(View.GONE);
        }
        if (btnText != null) {
            popBtn.setText(btnText);
        } else {
            popBtn.setVisibility(View.GONE);
        }
        // With a sure listener, the button only calls it and leaves closing to the caller; without
        // one, the button closes the popup.
        popBtn.setOnClickListener(v -> {
            if (surePopupListener != null) {
                surePopupListener.sure();
            } else {
                dismiss();
            }
        });

        showPopWindowCenter(context, contentView, onDismissPopupWindowListener);
    }

    private static PopupWindow initPopWindow(Context context, View contentView, int width, int height, OnDismissPopupWindowListener onDismissPopupWindowListener) {
        // The anonymous subclass runs the caller's dismiss callback before the real dismiss. It
        // therefore fires on every close that goes through dismiss(), including outside taps and
        // the static dismiss().
        popupWindow = new PopupWindow(contentView, width, height) {
            @Override
            public void dismiss() {
                if (onDismissPopupWindowListener != null) {
                    onDismissPopupWindowListener.dismiss();
                }
                super.dismiss();
            }
        };

        // Focus together with outside touch lets a tap outside or the back key close the window.
        popupWindow.setFocusable(true);// 取得焦点
        // 注意    要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The context must be an Activity, or this cast throws ClassCastException. The activity
        // window is 70% opaque while the popup shows.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(params);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(() -> {
            // Restores full opacity whenever the window closes, whatever the route.
            WindowManager.LayoutParams params1 = ((Activity) context).getWindow().getAttributes();
            params1.alpha = 1.0f;
            ((Activity) context).getWindow().setAttributes(params1);
        });
        return popupWindow;
    }

    /**
     * Called from the overridden dismiss() just before the window closes.
     */
    public interface OnDismissPopupWindowListener {
        void dismiss();
    }

    /**
     * pop 窗口确认按钮回调
     */
    public interface OnSurePopupWindowListener {
        void sure();
    }

    /**
     * 关闭pop窗口
     */
    public static void dismiss() {
        // The field is set to null even when no window was showing, so isShowing() reports false
        // afterwards.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    /**
     * 判断pop是否显示
     */
    public static boolean isShowing() {
        // False when no window has been created yet or after dismiss() has cleared the field.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    /**
     * 是否能在外部点击 结束
     *
     * @param Touchable
     */
    public static void setOutsideTouchable(boolean Touchable) {
        // Affects only the current window; the next show call sets outside touch again.
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(Touchable);
        }
    }
}
