/*
 * Plain code and msg holder without a data field.
 */
package com.bz.bangzhu.callbck;

import java.io.Serializable;

/**
 * 不带data的返回体
 */
public class SimpleResponse implements Serializable {

    public int code;
    public String msg;

    /**
     * Copies code and msg into a fresh ResponseBean, leaving this object unchanged.
     */
    public ResponseBean toResponseBean() {
        ResponseBean responseBean = new ResponseBean();
        responseBean.code = code;
        responseBean.msg = msg;
        return responseBean;
    }
}
