// Stand-in for the JShare SDK's JShareInterface: no client is launched; every share reports complete.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import java.util.HashMap;

public class JShareInterface {

    /** JShare's action code for a share. */
    private static final int ACTION_SHARE = 9;

    /** The stand-in's own WeChat platforms count as installed clients. */
    public static boolean isClientValid(String platformName) {
        return Wechat.Name.equals(platformName) || WechatMoments.Name.equals(platformName);
    }

    /** Answers on the main thread, as the SDK does. */
    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_SHARE, new HashMap<>()));
    }
}
