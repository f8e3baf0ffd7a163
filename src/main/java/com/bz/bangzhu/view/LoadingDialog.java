package com.bz.bangzhu.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;

import com.bz.bangzhu.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends AlertDialog {
    private AVLoadingIndicatorView avi;
    private static LoadingDialog loadingDialog;
    private static Activity activity;

    /**
     * Returns the cached dialog when it was created for the same Activity, otherwise creates a
     * new one. A null Activity returns null and creates nothing.
     */
    public static LoadingDialog getInstance(Activity mcontext) {
        if (mcontext != null) {
            if (loadingDialog != null && activity == mcontext) {
                return loadingDialog;
            } else {
                // The previous screen's dialog is closed first, so its own finish cannot miss it.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                activity = mcontext;
                loadingDialog = new LoadingDialog(mcontext, R.style.style_dialog);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(true);

                return loadingDialog;
            }
        } else {
            return null;
        }
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
    }

    @Override
    public void show() {
        // The first super.show() triggers onCreate, which sets avi, so avi must be used after it.
        super.show();
        avi.setVisibility(View.VISIBLE);
        avi.show();
        loadingDialog = this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Looks up the indicator through the static instance's window; show() sets that instance
        // to this.
        avi = (AVLoadingIndicatorView) loadingDialog.getWindow().findViewById(R.id.avi);
        // A dialog made for a screen but never shown has no indicator.
        if (avi != null) {
            avi.hide();
        }
    }
}
