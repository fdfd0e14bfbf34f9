/*
 * Stores and reads one bitmap through the shared DiskLruManager instance; both methods use the
 * fixed key HOME_JPG, so getHomeJpg reads the entry setHomeJpg writes.
 */
package com.weldefen.nypay.utils;

import android.graphics.Bitmap;

public class CacheManager {

    private static DiskLruManager diskLruManager = DiskLruManager.getInstance();

    private static final String HOME_JPG = "HOME_JPG";

    public static Bitmap getHomeJpg() {
        return diskLruManager.getBitmap(HOME_JPG);
    }

    public static void setHomeJpg(Bitmap bitmap) {
        diskLruManager.put(HOME_JPG, bitmap);
    }

}
