/*
 * Shares a link to one of four platforms; each public method only picks the platform name and
 * passes its arguments to share. There, setPlatform fixes the target to that single platform, and
 * the same url becomes both the title link and the content link. Results go to the given listener,
 * and the share starts with BaseApplication.getInstance() as its context.
 */
package com.bz.bangzhu.utils;

import com.bz.bangzhu.base.BaseApplication;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * ShareSDK分享链接到微信、朋友圈、QQ、微博
 */
public class ShareUtils {

    public static void shareWechat(String title, String url, String text, String imageUrl, PlatformActionListener listener) {
        share(Wechat.NAME, title, url, text, imageUrl, listener);
    }

    public static void sharepyq(String title, String url, String text, String imageUrl, PlatformActionListener listener) {
        share(WechatMoments.NAME, title, url, text, imageUrl, listener);
    }

    public static void shareQQ(String title, String url, String text, String imageUrl, PlatformActionListener listener) {
        share(QQ.NAME, title, url, text, imageUrl, listener);
    }

    public static void shareWeibo(String title, String url, String text, String imageUrl, PlatformActionListener listener) {
        share(SinaWeibo.NAME, title, url, text, imageUrl, listener);
    }

    private static void share(String platform, String title, String url, String text, String imageUrl, PlatformActionListener listener) {
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platform);
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setUrl(url);
        oks.setImageUrl(imageUrl);
        oks.setCallback(listener);
        oks.show(BaseApplication.getInstance());
    }
}
