/*
 * Two independent static lookups: one asks the content resolver for the ANDROID_ID secure setting,
 * the other walks the device's network interfaces for an address. Neither caches, so each call
 * reads the current value.
 */
package com.weldefen.model.util;

import android.content.Context;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts sent with a payment (the model module's twin of commons DeviceUtil).
 */
public class AndroidUtil {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The first non-loopback IPv4 address, or null. */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and their addresses are scanned in the order the system lists them, so
            // with several networks up the result is whichever non-loopback IPv4 comes first; IPv6
            // addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a null interface enumeration, is only logged, and the method
            // falls through to null.
            e.printStackTrace();
        }
        return null;
    }
}
