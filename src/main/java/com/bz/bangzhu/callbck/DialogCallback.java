/*
 * Wraps JSON request callbacks with a loading dialog tied to the given activity. The dialog is
 * shown when the request starts and dismissed when it finishes, so subclasses only supply
 * onSuccess and, if needed, onError.
 */
package com.bz.bangzhu.callbck;

import android.app.Activity;

import com.bz.bangzhu.view.LoadingDialog;
import com.lzy.okgo.request.base.Request;

public abstract class DialogCallback<T> extends JsonCallback<T> {

    Activity activity;

    public DialogCallback(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (LoadingDialog.getInstance(activity) != null) {
            // Any exception from show() is discarded, so a dialog failure does not stop the
            // request.
            try {
                LoadingDialog.getInstance(activity).show();
            }catch (Exception e){}

        }
    }

    @Override
    public void onFinish() {

        if (LoadingDialog.getInstance(activity) != null) {
            LoadingDialog.getInstance(activity).dismiss();
        }
    }
}
