// Stand-in for a JAnalytics SDK internal (obfuscated name) used by FilterFetchTask: keeps the downloaded filter.
package cn.jiguang.analytics.android.f;

import android.content.Context;

final class c {

    static void a(Context context, String filter, long time) {
        context.getSharedPreferences("jiguang_analytics_filter", Context.MODE_PRIVATE).edit()
                .putString("filter", filter).putLong("time", time).apply();
    }
}
