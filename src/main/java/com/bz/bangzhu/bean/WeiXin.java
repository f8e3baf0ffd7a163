/*
 * Read-only holder of type, errCode and code, set only by reflection.
 */
package com.bz.bangzhu.bean;

public class WeiXin {

    private int type;
    private int errCode;
    private String code;

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }
}
