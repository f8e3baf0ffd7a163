/*
 * Resolves its target type from the subclass declaration at run time, then hands parsing to
 * JsonConvert.
 */
package com.bz.bangzhu.callbck;

import android.app.Activity;

import com.bz.bangzhu.base.BaseActivity;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按子类的泛型参数用JsonConvert解析返回体，出错交给页面的handleError
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private final Activity activity;

    public JsonCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Reads the direct subclass's type argument: for new JsonCallback<UserInfo>(this){...} it
        // is UserInfo; a raw subclass makes the cast fail.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new JsonConvert<T>(type).convertResponse(response);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // super runs first; a null or non-BaseActivity page gets no further handling.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).handleError(response);
        }
    }
}
