// Stand-in for ShareSDK's OnekeyShare (plain stand-in): keeps the last shown share request (last()) and reports it
// complete to its listener on the main looper; nothing leaves the device.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    private static OnekeyShare last;

    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private PlatformActionListener callback;

    public static OnekeyShare last() {
        return last;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * ShareSDK opens its share panel and reports the real outcome; this ignores context, records
     * itself as last() and posts onComplete with an empty result, never onError or onCancel.
     */
    public void show(Context context) {
        last = this;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.onComplete(new Platform(platform), Platform.ACTION_SHARE, new HashMap<>()));
        }
    }

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
