// Stand-in for the JShare SDK's JShareInterface: no client is launched; every share is recorded, as
// the WeChat client would receive it, and reports complete.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JShareInterface {

    /** JShare's action code for a share. */
    private static final int ACTION_SHARE = 9;

    /** What each share was given, in order: the platform's name and the params. */
    public static final List<Object[]> SHARED = new ArrayList<>();

    /** The stand-in's own WeChat platforms count as installed clients. */
    public static boolean isClientValid(String platformName) {
        return Wechat.Name.equals(platformName) || WechatMoments.Name.equals(platformName);
    }

    /** Answers on the main thread, as the SDK does. */
    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        SHARED.add(new Object[] {platformName, params});
        Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_SHARE, new HashMap<>()));
    }
}
