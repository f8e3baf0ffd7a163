/*
 * Shares one Gson instance for all parsing from a JsonReader into any Type, including generic
 * ones.
 */
package com.bz.bangzhu.callbck;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * 共用的Gson解析
 */
public class Convert {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(JsonReader reader, Type typeOfT) {
        return gson.fromJson(reader, typeOfT);
    }
}
