/*
 * Builds and shows a two-button alert dialog. The positive button runs the listener's confirm and
 * the negative button runs its cancel.
 */
package com.bz.bangzhu.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.bz.bangzhu.R;

/**
 * 确认/取消提示框
 */
public class ShowUtils {

    public interface OnDialogListener {
        void confirm();

        void cancel();
    }

    /**
     * The title, message and confirm label come from the caller. The negative label is always the
     * app's cancel string resource.
     */
    public static void showDialog(Activity activity, String title, String message, String confirmText, OnDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, (dialog, which) -> listener.confirm())
                .setNegativeButton(R.string.cancel, (dialog, which) -> listener.cancel())
                .show();
    }
}
