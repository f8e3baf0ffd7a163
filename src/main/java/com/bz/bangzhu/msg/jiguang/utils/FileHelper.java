/*
 * Builds the absolute path for a user's avatar as avatar/{userName}.png under the app's private
 * files directory. It only forms the path and creates no directory or file.
 */
package com.bz.bangzhu.msg.jiguang.utils;

import com.bz.bangzhu.base.BaseApplication;

import java.io.File;

/**
 * 极光IM文件路径
 */
public class FileHelper {

    public static String getUserAvatarPath(String userName) {
        return new File(BaseApplication.getInstance().getFilesDir(), "avatar/" + userName + ".png").getAbsolutePath();
    }
}
