// Stand-in for the JShare SDK's WeChat friend platform: its name.
package cn.jiguang.share.wechat;

public class Wechat {

    public static final String Name = "Wechat";
}
