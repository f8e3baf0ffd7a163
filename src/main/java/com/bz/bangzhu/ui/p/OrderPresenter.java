/*
 * Runs the order list for an OrderView: it fetches a page of orders, confirms completion, posts an
 * evaluation and sends the dashang request. Every call goes through postData on one HttpUtils
 * built from the activity, with a DialogCallback that parses the reply into a ResponseBean. Code 1
 * sends data or the message to the matching view success method, and other codes send the message
 * to view.error. The list fetch also reports failures from onError. Methods that act on a listed
 * order take a position that is not sent but is handed back to the view.
 */
package com.bz.bangzhu.ui.p;

import android.app.Activity;

import com.bz.bangzhu.bean.OrderListData;
import com.bz.bangzhu.bean.WxPayData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.MyException;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.OrderView;
import com.bz.bangzhu.utils.HttpUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderPresenter {

    Activity activity;
    HttpUtils http;
    OrderView view;

    public OrderPresenter(Activity activity, OrderView view){
        this.activity = activity;
        this.view = view;
        // This HttpUtils, built from the activity, serves every request in this presenter.
        http = new HttpUtils(activity);
    }

    /**
     * type filters the list and p is the page, sent as text, so p = 2 becomes "2".
     */
    public void getOrderList(String type, int p){
        HashMap<String,String> params = new HashMap<>();
        params.put("type",type);
        params.put("p",String.valueOf(p));
        http.postData("/api/service/orderList", params, new DialogCallback<ResponseBean<ArrayList<OrderListData>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<OrderListData>>> response) {
                if (response.body().code==1){
                    view.sucessOrderList(response.body().data);
                }else {
                    view.error(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<OrderListData>>> response) {
                // The base callback's onError runs before the view hears of the failure.
                super.onError(response);
                // Any code other than 1, or no answer, ends here, not in onSuccess.
                if (response.getException() instanceof MyException) {
                    view.error(((MyException) response.getException()).getErrorBean().getMsg());
                } else {
                    view.error("服务器异常");
                }
            }
        });
    }

    /**
     * Only the order id is sent, and the position comes back in sucessComFinish with the message.
     */
    public void postComFinish(String id,int position){
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        http.postData("/api/service/comFinish", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessComFinish(response.body().msg,position);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * kaopu, content, tag and image are forwarded as given with order_id. The view gets the
     * message and the untouched position.
     */
    public void postEva(String order_id, String kaopu, String content, String tag, String image, int position){
        HashMap<String,String> params = new HashMap<>();
        params.put("order_id",order_id);
        params.put("kaopu",kaopu);
        params.put("content",content);
        params.put("tag",tag);
        params.put("image",image);
        http.postData("/api/service/eva", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessEva(response.body().msg,position);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    public void postDashang(String order_id, String pay_type, String price, int position){
        HashMap<String,String> params = new HashMap<>();
        params.put("order_id",order_id);
        params.put("pay_type",pay_type);
        params.put("price",price);

        // The reply's data is parsed as WxPayData and passed to sucessWxPay with the position,
        // whatever pay_type was sent.
        http.postData("/api/service/dashang", params, new DialogCallback<ResponseBean<WxPayData>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<WxPayData>> response) {
                if (response.body().code ==1){
                    view.sucessWxPay(response.body().data,position);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
}
