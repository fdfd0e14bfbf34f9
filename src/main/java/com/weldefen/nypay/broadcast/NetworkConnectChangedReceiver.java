package com.weldefen.nypay.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weldefen.commons.util.ToastUtil;
import com.weldefen.nypay.NYApplication;

/**
 * Shows a short toast when connectivity changes while the app is in the foreground; the flag lives
 * on this instance, so a new registration starts silent again.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private boolean hasReceivedBefore;

    @Override
    public void onReceive(Context context, Intent intent) {
        // getActiveNetworkInfo returns null when no network is active, which the else branch below
        // reports as disconnected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        NYApplication app = (NYApplication) context.getApplicationContext();
        // While the app is in the background nothing is shown, and hasReceivedBefore is left unchanged,
        // so the first foreground broadcast is still the one that stays silent.
        if (!app.foreground) return;

        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                // the first broadcast after registration is not announced
                if (hasReceivedBefore) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        ToastUtil.toastShort(context, "网络已连接");
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        ToastUtil.toastShort(context, "网络已连接");
                    }
                }

            } else {
                ToastUtil.toastShort(context, "网络连接已断开");
            }
        } else {
            ToastUtil.toastShort(context, "网络连接已断开");
        }
        // Set after every foreground broadcast, so only the first one received by this instance
        // skips the connected toast; disconnect toasts are never skipped.
        hasReceivedBefore = true;
    }
}
