/*
 * Shared response envelope holding the server's code and msg, extended by LoginData.
 */
package com.bz.bangzhu.base;

public class BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
