// Stand-in for ShareSDK's Wechat platform (plain stand-in): its name for OnekeyShare.setPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
