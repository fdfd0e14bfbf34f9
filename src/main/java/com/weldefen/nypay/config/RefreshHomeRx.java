/*
 * An immutable event: the type is set once at construction, and receivers compare getType() to
 * choose what to reload.
 */
package com.weldefen.nypay.config;

/**
 * RxBus event asking the home page to reload a part, chosen by type (74 unread count, 29 balance).
 */
public class RefreshHomeRx {

    private final int type;

    public RefreshHomeRx(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
