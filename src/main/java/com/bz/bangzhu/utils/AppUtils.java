/*
 * Screen size caching, date formatting, URL-encoded Base64, Glide pausing during scrolling, and
 * access to device and storage paths, all as static helpers with no shared state except the cached
 * screen size. getWindowsDef fills the public width and height fields, which stay 0 until it runs,
 * so callers reading them must call it with an Activity first.
 */
package com.bz.bangzhu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    public static int height = 0;
    public static int width = 0;


    /**
     * 获取 屏幕宽度
     *
     * @param activity
     */
    public static void getWindowsDef(Activity activity) {
        // Height acts as the "already measured" flag: once set, later calls return at once and
        // keep the first values, even if the display size changes afterwards.
        if (height != 0) {
            return;
        }
        WindowManager wm = activity.getWindowManager();

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
    }

    /**
     * The time is in seconds and is scaled to milliseconds, so 86400 becomes 86,400,000 ms. A
     * pattern that SimpleDateFormat rejects is caught, and the method returns an empty string
     * instead of throwing.
     */
    public static String getDateToString(String type, long time) {
        String times = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(type);
            Date d1 = new Date(time * 1000);
            return sdf.format(d1);
        } catch (Exception e) {

        }
        return times;
    }

    /**
     * The text is URL-encoded to ASCII before Base64, so "a b" becomes "a+b" and then "YSti".
     * Base64.DEFAULT appends line breaks, which the regex strips, and any encoding failure returns
     * an empty string.
     */
    public static String stringToBase64(String string) {
        try {
            String encoded = URLEncoder.encode(string, "UTF-8");
            String encodeToString = Base64.encodeToString(encoded.getBytes(), Base64.DEFAULT);
            return encodeToString.replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Null becomes an empty string, so Glide loads in ImageUtils get a non-null model; any other
     * URL is returned unchanged.
     */
    public static String getImagePath(String url) {
        if (url == null)
            return "";
        if (url.indexOf("http://") < 0)
            url.indexOf("https://");
        return url;
    }

    /**
     * Glide requests for the context are paused while the list is dragging or settling and resumed
     * only once it is idle, so images are not decoded mid-fling.
     */
    public static void addGlidScroll(RecyclerView mlistrecyclyer, final Context context) {
        //设置滑动监听
        mlistrecyclyer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //设置滑动监听
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //开启Glide
                    if (null != context) {
                        Glide.with(context).resumeRequests();
                    }
                } else {
                    if (null != context) {
                        //停止Glide
                        Glide.with(context).pauseRequests();
                    }
                }
            }
        });
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取临时图片保存位置
     * @return
     */
    public static String getImageCash() {
        // The "dxs" folder is created under external storage on first use, and the path is
        // returned whether or not mkdirs succeeded.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dxs");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 跳转权限设置界面
     */
    public static void toSetting(Context context) {
        Intent localIntent = new Intent();
        // A new-task flag is needed when the context is not an Activity, otherwise startActivity
        // throws.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }

}
