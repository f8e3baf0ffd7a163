/*
 * Hands out one lazily created wrapper around a single Gson instance. The wrapper turns JSON text
 * into an object of the given class.
 */
package com.bz.bangzhu.utils;

import com.google.gson.Gson;

/**
 * Gson单例
 */
public class GsonUtils {

    private static GsonUtils instance;
    private final Gson gson = new Gson();

    public static GsonUtils gsonIntance() {
        if (instance == null) {
            instance = new GsonUtils();
        }
        return instance;
    }

    public <T> T gsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
