/*
 * Sends multipart POST requests through OkGo to one fixed base address with the caller's path
 * appended, logging the parameters as JSON first. postData requires a user token and redirects to
 * login when it is absent. postDataNoLogin skips that check.
 */
package com.bz.bangzhu.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseParamMap;
import com.bz.bangzhu.ui.activity.LoginActivity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;

import java.util.HashMap;

public class HttpUtils {

    Activity activity;

    public HttpUtils(Activity activity) {
        this.activity = activity;
    }

    public <T> void postDataNoLogin(String url, HashMap<String, String> paramMap, Callback<T> callback) {
        String ss = new Gson().toJson(paramMap);
        OkLogger.e("参数:" + ss);
        // Tagging with this instance groups every request from one HttpUtils under one OkGo tag.
        PostRequest<T> post = OkGo.<T>post("http://api.example" + url).tag(this).isMultipart(true);
        post.getParams().put(paramMap);
        post.execute(callback);
    }


    /**
     * With an empty token no request is sent. LoginActivity is started with request code 4, and
     * the activity is removed from ScreenManagerUtils, which requires it to be an
     * AppCompatActivity or the cast throws.
     */
    public <T> void postData(String url, HashMap paramMap, Callback<T> callback) {
        if (TextUtils.isEmpty(BaseApplication.getInstance().getUserToken())) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 4);
            ScreenManagerUtils.getInstance().removeActivity((AppCompatActivity) activity);
        } else {
            // The caller's entries are copied into a BaseParamMap, so whatever that map adds by
            // itself is sent alongside them.
            BaseParamMap map = new BaseParamMap();
            map.putAll(paramMap);
            String ss = new Gson().toJson(map);
            OkLogger.e("参数:" + ss);
            PostRequest<T> post = OkGo.<T>post("http://api.example" + url).tag(this).isMultipart(true);
            post.getParams().put(map);
            post.execute(callback);
        }
    }
}
