/*
 * Wraps a single untyped value whose runtime type depends on the parsed input.
 */
package com.bz.bangzhu.bean;

public class PayFinishData {

    private Object object;

    public Object getObject() {
        return object;
    }
}
