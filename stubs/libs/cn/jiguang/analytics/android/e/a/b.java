// Stand-in for a JAnalytics SDK internal (obfuscated name) used by FilterFetchTask: its debug log.
package cn.jiguang.analytics.android.e.a;

import android.util.Log;

public final class b {

    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
