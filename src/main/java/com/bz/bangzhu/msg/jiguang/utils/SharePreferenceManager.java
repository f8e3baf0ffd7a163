/*
 * Writes IM-related strings into the private JChat_configs preferences file of the application
 * instance. Each setter fetches the file through sp, stores one key and calls apply, so the value
 * is visible in memory at once and written to disk in the background.
 */
package com.bz.bangzhu.msg.jiguang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bz.bangzhu.base.BaseApplication;

/**
 * 极光IM相关的本地缓存
 */
public class SharePreferenceManager {

    private static final String KEY_CACHED_USERNAME = "jchat_cached_username";
    private static final String KEY_CACHED_AVATAR_PATH = "jchat_cached_avatar_path";
    private static final String KEY_REGISTER_AVATAR_PATH = "jchat_register_avatar_path";

    /**
     * Fetched on every call from the application instance; Android returns the same cached
     * SharedPreferences object for the same file name.
     */
    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences("JChat_configs", Context.MODE_PRIVATE);
    }

    public static void setCachedUsername(String username) {
        sp().edit().putString(KEY_CACHED_USERNAME, username).apply();
    }

    public static void setCachedAvatarPath(String path) {
        sp().edit().putString(KEY_CACHED_AVATAR_PATH, path).apply();
    }

    public static void setRegisterAvatarPath(String path) {
        sp().edit().putString(KEY_REGISTER_AVATAR_PATH, path).apply();
    }
}
