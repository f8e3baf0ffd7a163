/*
 * Gives the status bar a solid color and turns on dark status bar icons, each only on versions
 * that support it. translucent adds no layout-fullscreen flags, so this call does not move content
 * under the bar.
 */
package com.bz.bangzhu.view.QMUI;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 代替QMUI的状态栏工具：着色状态栏（内容不延伸到状态栏下），切换浅色模式（深色图标）
 */
public class QMUIStatusBarHelper {

    public static void translucent(Activity activity, int colorOn5x) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag must be cleared, or the window's own status bar color does not
            // show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorOn5x);
        }
    }

    public static void setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The light-status-bar bit is only added here. Nothing in this class clears it.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
