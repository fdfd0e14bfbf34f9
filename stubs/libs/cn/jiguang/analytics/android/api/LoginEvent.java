// Stand-in for the JAnalytics SDK's LoginEvent: a login by method and outcome.
package cn.jiguang.analytics.android.api;

public class LoginEvent extends Event {

    private final String loginMethod;
    private final boolean loginSuccess;

    public LoginEvent(String loginMethod, boolean loginSuccess) {
        this.loginMethod = loginMethod;
        this.loginSuccess = loginSuccess;
    }
}
