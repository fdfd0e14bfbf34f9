/*
 * Banner image loader that passes each banner path to ImageLoadUtil.loadLowerImage, using the
 * overload that fits the path's runtime type.
 */
package com.weldefen.nypay.config;

import android.content.Context;
import android.widget.ImageView;

import com.weldefen.nypay.utils.ImageLoadUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图  banner  图片加载器， 传入类型及控件
 */

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // An Integer uses the int overload. Any other non-null object is cast to String, so a path
        // that is neither type throws ClassCastException.
        if( path instanceof Integer){
            ImageLoadUtil.loadLowerImage(imageView, (int)path );
        } else {
            ImageLoadUtil.loadLowerImage(imageView, (String)path);
        }

    }
}
