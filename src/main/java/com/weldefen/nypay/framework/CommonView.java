/*
 * Contract for presenter views: a context, an inactive flag, API error display and three
 * network-state codes.
 */
package com.weldefen.nypay.framework;

import android.content.Context;

public interface CommonView {

    int NETWORK_TYPE_UNCONNECTED = 0x1;

    int NETWORK_TYPE_MOBILE = 0x2;

    int NETWORK_TYPE_WIFI = 0x3;


    Context getContext();

    boolean isInactive();

    void showError(com.weldefen.model.api.Error e);
}
