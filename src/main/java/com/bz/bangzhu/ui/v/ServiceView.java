/*
 * Covers a service's detail, the order list, sucessWxPay data and the plain messages from
 * evaluation, completion, deletion and a general success. Unlike OrderView, none of these pass a
 * position.
 */
package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.OrderListData;
import com.bz.bangzhu.bean.ServiceDetailData;
import com.bz.bangzhu.bean.WxPayData;

import java.util.ArrayList;

public interface ServiceView {
    void sucess(String message);

    void sucessOrderList(ArrayList<OrderListData> orderList);

    void sucessServiceDetail(ServiceDetailData message);

    void sucessEva(String message);

    void sucessComFinish(String message);

    void sucessWxPay(WxPayData message);

    void sucessDel(String message);

    void error(String message);
}
