package com.weldefen.nypay.utils;

import android.graphics.Bitmap;

public class CacheManager {

    private static DiskLruManager diskLruManager = DiskLruManager.getInstance();

    private static final String HOME_JPG = "HOME_JPG";

    public static Bitmap getHomeJpg() {
        Bitmap bitmap = diskLruManager.getBitmap(HOME_JPG);
        return bitmap;
    }

    public static void setHomeJpg(Bitmap bitmap) {
        diskLruManager.put(HOME_JPG, bitmap);
    }

}
