/*
 * Reports network connectivity from the ConnectivityManager's active network and reads Wi-Fi
 * details from WifiManager. checkNetworkConnectivity queries the active network for each check and
 * stores the answers in static fields. isConnected(), isMobileConnected() and isWifiConnected()
 * only read those fields, so they return false until the first refresh and go stale between
 * refreshes. isConnectedNet asks the system directly on every call.
 */
package com.weldefen.commons.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * Shared process-wide state, written only by the private checks that checkNetworkConnectivity
     * runs.
     */
    private static boolean isOnLine;
    private static boolean mobileConnected;
    private static boolean wifiConnected;
    private static boolean fastConnected;

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; each caller treats null as disconnected.
        return manager.getActiveNetworkInfo();
    }

    /**
     * 刷新缓存的网络连接状态
     */
    public static void checkNetworkConnectivity(Context mContext) {
        // Each call fetches the active network again, so the four flags may disagree if
        // connectivity changes between them.
        isConnected(mContext);
        isConnectedMobile(mContext);
        isConnectedWifi(mContext);
        isConnectedFast(mContext);
    }

    private static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        isOnLine = info != null && info.isConnected();
        return isOnLine;
    }

    public static boolean isConnectedNet(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    private static boolean isConnectedWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // Being connected is not enough; the active network must also be of this type, so while
        // mobile data is active wifiConnected stays false.
        wifiConnected = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        return wifiConnected;
    }

    private static boolean isConnectedMobile(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        mobileConnected = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        return mobileConnected;
    }

    private static boolean isConnectedFast(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        fastConnected = info != null && info.isConnected() && isConnectionFast(
                info.getType(), info.getSubtype());
        return fastConnected;
    }

    private static boolean isConnectionFast(int type, int subType) {
        // Wi-Fi counts as fast regardless of speed. For mobile, only the subtypes listed as true
        // count as fast; any unlisted subtype or other network type gives false.
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT: // ~ 50-100 kbps
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 50-100 kbps
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1000 kbps
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-1400 kbps
                    return true;
                case TelephonyManager.NETWORK_TYPE_GPRS: // ~ 100 kbps
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700 kbps
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS: // ~ 400-7000 kbps
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD: // ~ 1-2 Mbps
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP: // ~ 10-20 Mbps
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN: // ~25 kbps
                    return false;
                case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    public static String getIpAddress(Context context) {
        int addressInt;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            addressInt = wifiInfo.getIpAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return "0.0.0.0";
        }

        // The low byte is printed first and the high byte last. >> binds tighter than &, and the
        // 0xff mask discards the sign bits the arithmetic shift brings in.
        return String.format("%d.%d.%d.%d",
                addressInt & 0xff, addressInt >> 8 & 0xff,
                addressInt >> 16 & 0xff, addressInt >> 24 & 0xff);
    }

    public static boolean isConnected() {
        return isOnLine;
    }

    public static boolean isMobileConnected() {
        return mobileConnected;
    }

    public static boolean isWifiConnected() {
        return wifiConnected;
    }

    public static String macAddress(Context context) {
        String address = null;
        // 把当前机器上的访问点的信息存储到WifiInfo中
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();

        // Without connection info a fixed placeholder string is returned; otherwise the value from
        // WifiInfo is passed through as is.
        if (info == null) {
            address = "02:00:00:00:00:00";
        } else {
            // 获取 MAC 地址
            address = info.getMacAddress();
        }
        return address;
    }

}
