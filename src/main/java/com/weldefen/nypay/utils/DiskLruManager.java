/*
 * Stores bitmaps as PNG files in a size-limited disk cache in the app's bitmap cache folder,
 * shared through one lazily created instance. Keys are lower-cased before use. getBitmap decodes
 * the stored file, and put writes a new entry through an editor that is either committed or
 * aborted. If the cache cannot be opened, every call quietly does nothing or returns null.
 */
package com.weldefen.nypay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.weldefen.nypay.NYApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 图片磁盘缓存（DiskLruCache，应用缓存目录下的 bitmap 目录）
 */
public class DiskLruManager {

    /**
     * 20 MiB, that is 20,971,520 bytes. Beyond this total, DiskLruCache evicts the least recently
     * used entries.
     */
    private static final long MAX_SIZE = 20 * 1024 * 1024;

    private static DiskLruManager instance;

    private DiskLruCache mCache;

    private DiskLruManager() {
        try {
            File dir = new File(NYApplication.getInstance().getCacheDir(), "bitmap");
            // App version 1 with one value per entry, which is why get and put always use file
            // index 0.
            mCache = DiskLruCache.open(dir, 1, 1, MAX_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized DiskLruManager getInstance() {
        if (instance == null) {
            instance = new DiskLruManager();
        }
        return instance;
    }

    /**
     * DiskLruCache 只接受小写字母、数字、_ 和 -
     */
    private static String cacheKey(String key) {
        return key.toLowerCase(Locale.US);
    }

    public Bitmap getBitmap(String key) {
        if (mCache == null) {
            return null;
        }
        try {
            // A missing entry yields null, and so does a file that BitmapFactory cannot decode.
            DiskLruCache.Value value = mCache.get(cacheKey(key));
            return value == null ? null : BitmapFactory.decodeFile(value.getFile(0).getAbsolutePath());
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, Bitmap bitmap) {
        if (mCache == null || bitmap == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            // edit returns null while another edit of the same key is open; in that case nothing
            // is written.
            editor = mCache.edit(cacheKey(key));
            if (editor == null) {
                return;
            }
            try (OutputStream out = new FileOutputStream(editor.getFile(0))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (editor != null) {
                // Also runs after a commit, where it has no effect. After a failed write it
                // discards the partial file so the entry is never published.
                editor.abortUnlessCommitted();
            }
        }
    }
}
