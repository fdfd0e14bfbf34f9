/*
 * Event object carrying one public refresh flag, set at construction.
 */
package com.weldefen.nypay.listener.event;

public class FareEvent {

    public boolean refresh;

    public FareEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
