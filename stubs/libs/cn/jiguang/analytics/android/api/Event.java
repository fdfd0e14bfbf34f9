// Stand-in for the JAnalytics SDK's Event: the base of the reported events, with their key-value attributes.
package cn.jiguang.analytics.android.api;

import java.util.HashMap;
import java.util.Map;

public abstract class Event {

    final Map<String, String> extra = new HashMap<>();
}
