/*
 * Supplies the banner library's Holder for Category items: each holder builds one center-cropped
 * ImageView and loads the item's picUrl into it.
 */
package com.weldefen.nypay.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.to.aboomy.banner.Holder;
import com.weldefen.model.vo.Category;
import com.weldefen.nypay.utils.ImageLoadUtil;

/**
 * One home banner page: an image view showing the menu's picture, loaded with Glide.
 */
public class GlideImageHolder implements Holder<Category> {
    // One holder per page, so it keeps the view it made.
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void updateUI(Context context, int position, Category data) {
        // Relies on createView having run on this holder first, since mImageView is null before
        // that.
        ImageLoadUtil.loadLowerImageWithGlide(mImageView, data.picUrl);
    }
}
