/*
 * Abstract subscriber base that only keeps the context passed to its constructor.
 */
package com.weldefen.nypay.framework;

import android.content.Context;

public abstract class BaseSubscriber<T> {

    private Context mContext;

    public BaseSubscriber(Context context) {
        this.mContext = context;
    }
}
