// Stand-in for the JAnalytics SDK's RegisterEvent: a registration by method and outcome.
package cn.jiguang.analytics.android.api;

public class RegisterEvent extends Event {

    private final String registerMethod;
    private final boolean registerSuccess;

    public RegisterEvent(String registerMethod, boolean registerSuccess) {
        this.registerMethod = registerMethod;
        this.registerSuccess = registerSuccess;
    }
}
