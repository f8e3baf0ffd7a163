/*
 * Delivers the order list and per-order results for evaluating, completing and sucessWxPay. Each
 * of these passes the order's position, and errors arrive as a message.
 */
package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.OrderListData;
import com.bz.bangzhu.bean.WxPayData;

import java.util.ArrayList;

public interface OrderView {
    void error(String message);
    void sucessOrderList(ArrayList<OrderListData> orderList);
    void sucessEva(String message, int position);
    void sucessComFinish(String message, int position);
    void sucessWxPay(WxPayData message, int position);
}
