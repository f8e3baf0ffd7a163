package com.bz.bangzhu.callbck;

import java.io.Serializable;

/**
 * API reply envelope. JsonConvert treats code 1 as success and any other code as a failure.
 */
public class ResponseBean<T> implements Serializable {

    public int code;
    public String msg;
    public T data;

}
