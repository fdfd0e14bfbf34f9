/*
 * Turns a drawable resource into a Bitmap. Bitmap resources are decoded directly, and others, such
 * as vector or shape drawables, are rendered onto a new canvas.
 */
package com.weldefen.nypay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 资源 id 转 Bitmap（位图直接解码，其他 drawable 画到画布上）
     */
    public static Bitmap resId2Bitmap(Context context, @DrawableRes int resId) {
        // decodeResource returns null for resources that are not bitmap images, which sends them
        // down the drawable path below.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so each side is clamped to at least 1
        // pixel. A shape with no size becomes a 1x1 bitmap instead of making createBitmap fail.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
