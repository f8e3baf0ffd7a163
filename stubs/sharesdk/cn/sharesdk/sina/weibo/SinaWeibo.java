// Stand-in for ShareSDK's SinaWeibo platform (plain stand-in): its name for OnekeyShare.setPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
