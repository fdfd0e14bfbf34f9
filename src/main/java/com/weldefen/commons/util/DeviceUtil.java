/*
 * Reads values that identify the device: the secure Android ID, the Wi-Fi address through
 * NetworkUtil, and a model and version check that decides whether a WebView may use hardware
 * layers.
 */
package com.weldefen.commons.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device identity for requests
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /** Settings.Secure.ANDROID_ID; "" when the platform has none. */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ID becomes "", so the result is never null.
        return id == null ? "" : id;
    }

    /** The Wi-Fi IPv4 address, as NetworkUtil reads it. */
    public static String getIpAddress(Context context) {
        return NetworkUtil.getIpAddress(context);
    }

    /**
     * Hardware layers for WebView need KitKat or later, and are kept off on the Huawei Mate 7
     * (models "MT7-..."), whose WebView draws blank with them.
     */
    public static boolean canUseHardwareAccelerateForWebView() {
        // A null model is treated as "", which passes the model check.
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !model.startsWith("MT7");
    }
}
