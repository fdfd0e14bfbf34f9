// Stand-in for the JAnalytics SDK's CountEvent: a counted event by id, with attributes.
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {

    private final String eventId;

    public CountEvent(String eventId) {
        this.eventId = eventId;
    }

    public CountEvent addKeyValue(String key, String value) {
        extra.put(key, value);
        return this;
    }
}
