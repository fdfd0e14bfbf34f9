// Stands in for Permissions4M's com.joker.api.wrapper.ListenerWrapper.
package com.joker.api.wrapper;

public interface ListenerWrapper {
    /** Outcome of one requested permission, by its request code. */
    interface PermissionRequestListener {
        void permissionGranted(int code);

        void permissionDenied(int code);

        /** The user refused before: the app may explain why it needs the permission. */
        void permissionRationale(int code);
    }
}
