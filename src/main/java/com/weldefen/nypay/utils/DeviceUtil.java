/*
 * Reports a fixed version code and name rather than reading them from the installed package. It
 * also checks whether another app is installed by asking PackageManager for that package's info.
 */
package com.weldefen.nypay.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class DeviceUtil {

    public static int appVersionCode() {
        return 319;
    }

    public static String appVersionName() {
        return "3.3.9";
    }

    /**
     * 判断某个App是否已安装
     *
     * @param packageName 包名
     * @return 是否已安装
     */
    public static boolean isInstalled(String packageName, Context context) {
        PackageManager manager = context.getPackageManager();
        boolean isInstalled = false;
        try {
            // A package that is not installed throws NameNotFoundException, which is caught so the
            // method returns false.
            PackageInfo packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_GIDS);
            if (packageInfo != null) {
                isInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isInstalled;
    }
}
