/*
 * Keeps one lazily created manager that holds a stack of registered activities, plus a static
 * current activity that is set separately. Removing an activity drops it from the stack and also
 * finishes it.
 */
package com.bz.bangzhu.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理
 */
public class ScreenManagerUtils {

    private static ScreenManagerUtils instance;
    private static Activity mCurrentActivity;
    private final Stack<Activity> activityStack = new Stack<>();

    public static ScreenManagerUtils getInstance() {
        if (instance == null) {
            instance = new ScreenManagerUtils();
        }
        return instance;
    }

    public static void setmCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    //出栈并关闭页面
    public void removeActivity(Activity activity) {
        // finish runs even when the activity was never added, since the result of remove is not
        // checked.
        activityStack.remove(activity);
        activity.finish();
    }
}
