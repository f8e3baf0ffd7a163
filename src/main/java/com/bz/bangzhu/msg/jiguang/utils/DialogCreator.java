/*
 * Builds the IM dialogs from layouts, and all of them share one style through the private create
 * helper. Callers get back a Dialog that is not yet shown and must call show themselves. Clicks go
 * to the passed listener, which has to tell the buttons apart by view id and dismiss the dialog
 * itself.
 */
package com.bz.bangzhu.msg.jiguang.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bz.bangzhu.R;

/**
 * 极光IM相关的对话框
 */
public class DialogCreator {

    /**
     * Every dialog uses R.style.style_dialog, with the inflated view as its whole content.
     */
    private static Dialog create(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.style_dialog);
        dialog.setContentView(view);
        return dialog;
    }

    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.jmui_loading_view, null);
        ((TextView) view.findViewById(R.id.jmui_loading_txt)).setText(msg);
        Dialog dialog = create(context, view);
        // Not cancelable, so the back key does not close it; the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    //被挤下线提示，按钮为jmui_cancel_btn/jmui_commit_btn
    public static Dialog createLogoutStatusDialog(Context context, String title, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.jmui_dialog_base_with_button, null);
        ((TextView) view.findViewById(R.id.jmui_title)).setText(title);
        // The same listener serves both buttons, and neither button closes the dialog on its own.
        view.findViewById(R.id.jmui_cancel_btn).setOnClickListener(listener);
        view.findViewById(R.id.jmui_commit_btn).setOnClickListener(listener);
        return create(context, view);
    }

    //会话长按菜单，isTop为true时显示"置顶"，否则"取消置顶"
    public static Dialog createDelConversationDialog(Context context, View.OnClickListener listener, boolean isTop) {
        View view = LayoutInflater.from(context).inflate(R.layout.jmui_dialog_delete_conv, null);
        ((TextView) view.findViewById(R.id.jmui_top_tv)).setText(isTop ? "会话置顶" : "取消置顶");
        // The pin row and the delete row share the listener, which must check the id of the
        // clicked view to tell them apart.
        view.findViewById(R.id.jmui_top_conv_ll).setOnClickListener(listener);
        view.findViewById(R.id.jmui_delete_conv_ll).setOnClickListener(listener);
        return create(context, view);
    }
}
