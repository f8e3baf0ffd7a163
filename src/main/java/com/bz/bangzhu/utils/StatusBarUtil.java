/*
 * Adjusts an activity's status bar: making it see-through so content draws beneath it, tinting it,
 * and switching its icons to dark. The methods that touch the window check the platform version
 * themselves, so callers need no version checks. Below the required version the color call does
 * nothing and the dark-icon call returns false. setRootViewFitsSystemWindows pairs with
 * setTranslucentStatus and decides whether the layout root pads itself away from the bar.
 */
package com.bz.bangzhu.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏透明、颜色与深色字体设置
 */
public class StatusBarUtil {

    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the first child of the content frame is changed, which is the view set by
        // setContentView. If no content has been set yet, nothing happens.
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
        }
    }

    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These layout flags let content extend under the status bar while the decor keeps
            // stable insets. Together with the transparent bar color, this gives a fully
            // see-through bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before Lollipop the bar cannot take a color, so the system translucent flag is used
            // instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The value is passed straight through as a color, not looked up as a resource, so a
            // resource id has to be resolved to a color first.
            activity.getWindow().setStatusBarColor(colorId);
        }
    }

    //设置状态栏深色字体，系统不支持时返回false
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared. Other visibility flags already on the
        // decor, such as those added by setTranslucentStatus, are kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
