// Stand-in for a JAnalytics SDK internal (obfuscated name) used by FilterFetchTask: a parsed event filter.
package cn.jiguang.analytics.android.f;

import org.json.JSONException;
import org.json.JSONObject;

final class f {

    private final JSONObject json;

    private f(JSONObject json) {
        this.json = json;
    }

    /** Null when the data is missing or not a JSON object. */
    static f a(String data) {
        if (data == null) {
            return null;
        }
        try {
            return new f(new JSONObject(data));
        } catch (JSONException e) {
            return null;
        }
    }
}
