/*
 * Event object carrying one public isForget flag, set at construction.
 */
package com.weldefen.nypay.listener.event;

public class GestureForgetEvent {

    public boolean isForget;

    public GestureForgetEvent(boolean isForget) {
        this.isForget = isForget;
    }
}
