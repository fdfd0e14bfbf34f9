// Stand-in for a JAnalytics SDK internal (obfuscated name) used by FilterFetchTask: the live event filter and its fetch time.
package cn.jiguang.analytics.android.f;

final class d {

    static f a_4;

    private static long fetchTime;

    static void access$2600(long time) {
        fetchTime = time;
    }
}
