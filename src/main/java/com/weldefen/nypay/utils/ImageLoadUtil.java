/*
 * Wraps Picasso and Glide calls that load a URL, file or resource into an ImageView or a view
 * background, and adds helpers that build an icon URL or look up a drawable id by name. The
 * Picasso overloads that take a string return without touching the view when it is null or empty,
 * so the view keeps what it already showed. They log load failures with the URL through Timber.
 * The Glide helpers all load through the application instance, so their requests are not tied to
 * an activity or fragment lifecycle.
 */
package com.weldefen.nypay.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;

import timber.log.Timber;

public class ImageLoadUtil {

    public static void loadImage(ImageView imageView, final String model) {
        if (TextUtils.isEmpty(model)) {
            return;
        }
        Picasso.get()
                .load(model)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        // Success needs no action; only failures are logged, as the model string
                        // followed by the exception message.
                        Timber.e(model + " : " + e.getMessage());
                    }
                });
    }

    public static void loadImage(ImageView imageView, final String model, int res) {
        if (TextUtils.isEmpty(model)) {
            return;
        }
        // placeholder(res) shows the resource while the request is in flight.
        Picasso.get()
                .load(model)
                .placeholder(res)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        Timber.e(model + " : " + e.getMessage());
                    }
                });
    }

    public static void loadImage(ImageView imageView, File model) {

        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory at the cost of
        // alpha. fit() waits until the view is measured and resizes the image to its bounds, and
        // centerCrop fills those bounds.
        Picasso.get()
                .load(model)
                .config(Bitmap.Config.RGB_565)
                .centerCrop()
                .fit()
                .into(imageView);
    }

    public static void loadCenterCropImage(final ImageView imageView, final String model) {
        if (TextUtils.isEmpty(model)) {
            return;
        }
        Picasso.get()
                .load(model)
                .centerCrop()
                .fit()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Timber.e(model + " : " + e.getMessage());
                    }
                });
    }

    public static void loadPlaceImage(ImageView imageView, int res, final String model) {
        if (TextUtils.isEmpty(model)) {
            return;
        }
        Picasso.get()
                .load(model)
                .placeholder(res)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        Timber.e(model + " : " + e.getMessage());
                    }
                });
    }

    public static void loadLowerImage(ImageView imageView, int res) {
        Picasso.get()
                .load(res)
                .config(Bitmap.Config.RGB_565)
                .centerCrop()
                .fit()
                .into(imageView);
    }

    public static void loadLowerImage(ImageView imageView, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.get()
                .load(url)
                .config(Bitmap.Config.RGB_565)
                .centerCrop()
                .fit()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        Timber.e(url + " : " + e.getMessage());
                    }
                });
    }

    public static void loadLowerImage(ImageView imageView, int res, final String url) {
        // Unlike the other string overloads, an empty url does not return early; it is passed as
        // null so Picasso shows the res placeholder, and error(res) also shows res on failure.
        Picasso.get()
                .load(TextUtils.isEmpty(url) ? null : url)
                .config(Bitmap.Config.RGB_565)
                .placeholder(res)
                .centerCrop()
                .error(res)
                .fit()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Timber.e(url + " : " + e.getMessage());
                    }
                });
    }

    public static void loadImageWithGlide(ImageView imageView, String res) {
        // Skips the memory cache and keeps only the decoded resource on disk, so repeated loads
        // read from disk and not from memory.
        final RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(NYApplication.getInstance()).asBitmap().load(res).apply(requestOptions).into(imageView);
    }

    public static void loadLowerImageWithGlide(ImageView imageView, String res) {
        // centerCrop is applied before caching, so the disk entry holds the cropped bitmap.
        final RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(NYApplication.getInstance()).asBitmap().load(res).apply(requestOptions).into(imageView);
    }

    public static void loadImageWithGlide(ImageView imageView, int res) {
        final RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(NYApplication.getInstance()).asBitmap().load(res).apply(requestOptions).into(imageView);
    }

    public static void loadLowerImageWithGlide(ImageView imageView, int res) {
        final RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(NYApplication.getInstance()).asBitmap().load(res).apply(requestOptions).into(imageView);
    }

    public static void loadBgWithGlide(final ViewGroup viewGroup, String res) {
        // SimpleTarget receives the decoded bitmap, which is wrapped in a BitmapDrawable and set
        // as the background, because a ViewGroup has no image source to load into.
        Glide.with(NYApplication.getInstance()).asBitmap().load(res).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(resource);
                viewGroup.setBackground(drawable);
            }
        });
    }

    public static void preloadImageWithGlide(ImageView imageView, String res) {
        // Fetches res into Glide's caches without displaying it, so a later load of the same
        // string can be served from the cache.
        Glide.with(NYApplication.getInstance()).load(res).preload();
    }

    /*****************************************************
     * 图标显示
     ***********************************************************/
    public static void showMenuImage(ImageView iv, String imageName) {
        // PATH_IMAGE_URL is a format string filled with imageName, and the result goes through
        // loadImage, so load failures are logged like other string loads.
        String url = String.format(ApiGenerator.PATH_IMAGE_URL, imageName);
        loadImage(iv, url);
    }

    /**
     * 资源图标id
     *
     * @param myImageName drawable资源名
     * @return 资源id，找不到时为-1
     */
    public static int getDrawableId(String myImageName) {
        int rId = -1;
        try {
            // Reflects over the generated R.drawable class for a static int field named
            // myImageName; a name with no such field is caught and leaves the result at -1.
            Field field = R.drawable.class.getDeclaredField(myImageName);
            // The field is static, so the object passed to getInt is ignored.
            rId = field.getInt(R.drawable.class);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return rId;
    }
}
