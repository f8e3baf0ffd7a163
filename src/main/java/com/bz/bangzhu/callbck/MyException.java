/*
 * Only forwards the message, so catching base.MyException also catches it.
 */
package com.bz.bangzhu.callbck;

/**
 * JsonConvert抛出的接口错误，与base.MyException为同一异常
 */
public class MyException extends com.bz.bangzhu.base.MyException {

    public MyException(String message) {
        super(message);
    }
}
