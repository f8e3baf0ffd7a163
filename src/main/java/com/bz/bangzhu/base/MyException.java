/*
 * Gson parses the message into errorBean when the exception is built, so getErrorBean returns code
 * and msg without parsing again.
 */
package com.bz.bangzhu.base;

import com.google.gson.Gson;

/**
 * 接口返回code不为1时抛出，message为{"code":..,"msg":".."}
 */
public class MyException extends Exception {

    private final BaseBean errorBean;

    public MyException(String message) {
        super(message);
        errorBean = new Gson().fromJson(message, BaseBean.class);
    }

    public BaseBean getErrorBean() {
        return errorBean;
    }
}
