/*
 * Event object for the welfare list in two forms: one sets the refresh, tab index and reset flags,
 * and the other sets only the login flag.
 */
package com.weldefen.nypay.listener.event;

public class WelfareListEvent {

    private boolean isRefresh;
    private int tabIndex;
    private boolean isLogin;
    private boolean isResetParams;

    /**
     * isLogin stays false with this constructor.
     */
    public WelfareListEvent(boolean isRefresh, int tabIndex, boolean isResetParams) {
        this.isRefresh = isRefresh;
        this.tabIndex = tabIndex;
        this.isResetParams = isResetParams;
    }

    /**
     * The other fields keep their defaults, isRefresh and isResetParams false and tabIndex 0, so a
     * login event reads as tab 0 with no refresh.
     */
    public WelfareListEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public boolean isResetParams() {
        return isResetParams;
    }
}
