// Stands in for Permissions4M (com.joker.api.Permissions4M), the runtime permission helper.
package com.joker.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.joker.api.wrapper.ListenerWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests permissions one at a time through an Activity or Fragment, each with its own request
 * code. A permission already held is reported granted at once. For one refused before, the
 * listener hears permissionRationale first, and the system dialog follows only with
 * requestForce(true). The host forwards its onRequestPermissionsResult here, which reports
 * granted or denied and moves on to the next permission.
 */
public class Permissions4M {
    private static final List<Permissions4M> PENDING = new ArrayList<>();

    private final Object host;
    private boolean force = true;
    private String[] permissions = new String[0];
    private int[] codes = new int[0];
    private ListenerWrapper.PermissionRequestListener listener;
    private int index;

    private Permissions4M(Object host) {
        this.host = host;
    }

    public static Permissions4M get(Activity activity) {
        return new Permissions4M(activity);
    }

    public static Permissions4M get(Fragment fragment) {
        return new Permissions4M(fragment);
    }

    public Permissions4M requestForce(boolean force) {
        this.force = force;
        return this;
    }

    public Permissions4M requestPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** One code per permission, in the same order. */
    public Permissions4M requestCodes(int... codes) {
        this.codes = codes;
        return this;
    }

    public Permissions4M requestListener(ListenerWrapper.PermissionRequestListener listener) {
        this.listener = listener;
        return this;
    }

    public void request() {
        index = 0;
        requestNext();
    }

    private void requestNext() {
        while (index < permissions.length) {
            String permission = permissions[index];
            int code = codes[index];
            if (ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED) {
                index++;
                if (listener != null) listener.permissionGranted(code);
                continue;
            }
            if (shouldShowRationale(permission)) {
                if (listener != null) listener.permissionRationale(code);
                if (!force) {
                    index++;
                    continue;
                }
            }
            PENDING.add(this);
            if (host instanceof Fragment) {
                ((Fragment) host).requestPermissions(new String[]{permission}, code);
            } else {
                ActivityCompat.requestPermissions((Activity) host, new String[]{permission}, code);
            }
            return;
        }
    }

    private Context context() {
        return host instanceof Fragment ? ((Fragment) host).requireContext() : (Activity) host;
    }

    private boolean shouldShowRationale(String permission) {
        return host instanceof Fragment
                ? ((Fragment) host).shouldShowRequestPermissionRationale(permission)
                : ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, permission);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        dispatch(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, int[] grantResults) {
        dispatch(fragment, requestCode, grantResults);
    }

    private static void dispatch(Object host, int requestCode, int[] grantResults) {
        for (Permissions4M request : PENDING) {
            if (request.host != host || request.codes[request.index] != requestCode) continue;
            PENDING.remove(request);
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            request.index++;
            if (request.listener != null) {
                if (granted) {
                    request.listener.permissionGranted(requestCode);
                } else {
                    request.listener.permissionDenied(requestCode);
                }
            }
            request.requestNext();
            return;
        }
    }
}
