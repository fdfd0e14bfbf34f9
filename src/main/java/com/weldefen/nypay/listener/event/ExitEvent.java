/*
 * Event object carrying one public isExit flag, set at construction.
 */
package com.weldefen.nypay.listener.event;

public class ExitEvent {

    public boolean isExit;

    public ExitEvent(boolean isExit) {
        this.isExit = isExit;
    }
}
