/*
 * Shows the activity's loading dialog when a string request starts and dismisses it when the
 * request finishes.
 */
package com.bz.bangzhu.callbck;

import android.app.Activity;

import com.bz.bangzhu.view.LoadingDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

/**
 * 返回原始字符串，请求期间显示加载框
 */
public abstract class StringCallbackDialog extends StringCallback {

    private final Activity activity;

    public StringCallbackDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        if (LoadingDialog.getInstance(activity) != null) {
            try {
                // Any exception from show is swallowed, so the request still proceeds without the
                // dialog.
                LoadingDialog.getInstance(activity).show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFinish() {
        if (LoadingDialog.getInstance(activity) != null) {
            // Runs whether the request succeeded or failed.
            LoadingDialog.getInstance(activity).dismiss();
        }
    }
}
