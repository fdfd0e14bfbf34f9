/*
 * Event object naming a tab page index, with an optional toLogin flag.
 */
package com.weldefen.nypay.listener.event;

public class MainEvent {
    public int tabPage;
    public boolean toLogin;

    /**
     * toLogin stays false with this constructor.
     */
    public MainEvent(int tabPage) {
        this.tabPage = tabPage;
    }

    public MainEvent(int tabPage, boolean toLogin) {
        this.tabPage = tabPage;
        this.toLogin = toLogin;
    }
}
