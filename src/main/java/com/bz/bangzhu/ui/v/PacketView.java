/*
 * Receives the outcome of a Wechat, Ali or balance payment, either as data or as a message, or an
 * error.
 */
package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.PayWechatData;

public interface PacketView {

    void sucessWechat(PayWechatData message);

    void sucessAli(String message);

    void sucessBalance(String message);

    void error(String message);
}
