// Stand-in for the JShare SDK's WeChat moments platform: its name.
package cn.jiguang.share.wechat;

public class WechatMoments {

    public static final String Name = "WechatMoments";
}
