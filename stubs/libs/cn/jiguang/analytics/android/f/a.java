// Stand-in for a JAnalytics SDK internal (obfuscated name) used by FilterFetchTask: the event-filter download.
package cn.jiguang.analytics.android.f;

final class a {

    /** No network here: there is never a filter to download. */
    static String a() {
        return null;
    }
}
