/*
 * Picks one of two SharedPreferences files by name and reads or writes single typed values in the
 * shared one. Every save uses apply, which updates the in-memory values at once and writes the
 * file in the background.
 */
package com.weldefen.commons.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Two stores: the shared one, which the save and get helpers use and which logout clears, and the
 * private one for flags that outlive an account (first launch, privacy read, theme, ...).
 */
public class PreferenceUtil {

    /**
     * File name of the private store; changing it leaves the old flags behind in the former file.
     */
    private static final String PRIVATE_NAME = "commons_private";

    private PreferenceUtil() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // The package name plus "_preferences" is the file the platform's default preferences use,
        // so values written here and through PreferenceManager are the same values.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrivateSharedPreferences(Context context) {
        return context.getSharedPreferences(PRIVATE_NAME, Context.MODE_PRIVATE);
    }

    public static void clear(Context context, SharedPreferences preferences) {
        // Clears whichever store is passed in, so the private flags stay unless the private store
        // itself is given.
        preferences.edit().clear().apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /** False when the key was never saved. */
    public static boolean getBoolean(Context context, String key) {
        // Reading a key that was saved under another type throws ClassCastException.
        return getSharedPreferences(context).getBoolean(key, false);
    }

    public static void saveInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /** 0 when the key was never saved. */
    public static int getInt(Context context, String key) {
        return getSharedPreferences(context).getInt(key, 0);
    }

    public static void saveLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /** 0 when the key was never saved. */
    public static long getLong(Context context, String key) {
        return getSharedPreferences(context).getLong(key, 0L);
    }

    public static void saveString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue, which may be null, is returned when the key is missing.
        return getSharedPreferences(context).getString(key, defValue);
    }
}
