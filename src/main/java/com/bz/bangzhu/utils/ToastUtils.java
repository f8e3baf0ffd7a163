/*
 * Keeps one application-wide Toast, so each new message replaces the text of the one on screen
 * instead of queueing another. The singleton is created lazily from the first caller's context. It
 * stores the application context, so no activity is held by it.
 */
package com.bz.bangzhu.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局共用一个Toast，新消息替换旧消息
 */
public class ToastUtils {

    private static ToastUtils instance;
    private final Context context;
    private Toast toast;

    private ToastUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ToastUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtils(context);
        }
        return instance;
    }

    public void showMessage(String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public void toastCancel() {
        if (toast != null) {
            // Clearing the reference after cancelling makes the next showMessage build a fresh
            // Toast instead of reusing the cancelled one.
            toast.cancel();
            toast = null;
        }
    }
}
