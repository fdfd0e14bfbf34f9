/*
 * Wraps resource and view calls whose signatures differ across Android releases. Each method picks
 * the newer theme-aware or renamed call when the device's API level allows it, and the older call
 * otherwise. The static flags are computed once from Build.VERSION.SDK_INT when the class loads
 * and stay fixed for the process.
 */
package com.weldefen.commons.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

/**
 * 描述：
 * 兼容性检测
 */

public class CompatUtil {
    /**
     * Holds only static members and is not meant to be instantiated.
     */
    private CompatUtil() {
    }

    public static final boolean IS_ANDROID_M_LATER = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean IS_ANDROID_N_LATER = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final boolean IS_ANDROID_L_LATER = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean IS_ANDROID_J_LATER = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean IS_ANDROID_18_LATER = android.os.Build.VERSION.SDK_INT >= 18;
    public static final boolean IS_ANDROID_19_LATER = android.os.Build.VERSION.SDK_INT >= 19;
    public static final boolean IS_ANDROID_17_LATER = android.os.Build.VERSION.SDK_INT >= 17;
    public static final boolean IS_ANDROID_15_LATER = Build.VERSION.SDK_INT >= 15;

    public static int getColor(Context context, int id){
        if (IS_ANDROID_M_LATER) {
            // From M on, colors resolve theme attributes through the context's theme; the older
            // call takes no theme argument.
            return context.getResources().getColor(id, context.getTheme());
        }else {
            return context.getResources().getColor(id);
        }
    }

    public static void setTextApperance(TextView view,int id){
        if(IS_ANDROID_M_LATER){
            // The M+ overload takes only the style id; the older one also needs a Context, which
            // comes from the view.
            view.setTextAppearance(id);
        }else {
            view.setTextAppearance(view.getContext(), id);
        }
    }

    public static ColorStateList getColorList(Context context,int id){
        if (IS_ANDROID_M_LATER) {
            return context.getResources().getColorStateList(id, context.getTheme());
        }else {
            return context.getResources().getColorStateList(id);
        }
    }

    public static Drawable getDrawable(Context context,int id){
        if (IS_ANDROID_L_LATER) {
            // Drawables use the theme-aware call from Lollipop on, a lower threshold than the
            // color helpers use.
            return context.getResources().getDrawable(id, context.getTheme());
        }else {
            return context.getResources().getDrawable(id);
        }
    }

    public static void setBackgroundDrawable(View view,Drawable drawable){
        if(IS_ANDROID_J_LATER){
            // setBackground exists from Jelly Bean on; earlier releases have only
            // setBackgroundDrawable.
            view.setBackground(drawable);
        }else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
