/*
 * Turns a JMessage status code into a short toast. Three known codes map to fixed messages, and
 * any other code is shown with its number appended. isCenter moves the toast to the middle of the
 * screen.
 */
package com.bz.bangzhu.msg.jiguang.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 极光IM错误码提示
 */
public class HandleResponseCode {

    public static void onHandle(Context context, int status, boolean isCenter) {
        String msg;
        switch (status) {
            case 871300:
                msg = "未登录，请先登录";
                break;
            case 898002:
                msg = "用户不存在";
                break;
            case 803008:
                msg = "对方已将你拉入黑名单";
                break;
            default:
                // For example, status 12345 shows 操作失败，错误码：12345.
                msg = "操作失败，错误码：" + status;
                break;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
