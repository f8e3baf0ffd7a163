/*
 * Reports the message from adding or removing a collection, or an error.
 */
package com.bz.bangzhu.ui.v;

public interface CollectView {
    void error(String message);
    void sucessAddCollect(String message);
    void sucessOffCollect(String message);
}
