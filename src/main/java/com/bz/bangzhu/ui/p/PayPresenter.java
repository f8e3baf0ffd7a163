/*
 * Posts a payment request to an endpoint chosen by the caller and reports the result to a PayView,
 * with separate methods for Alipay, WeChat and balance. Each method builds a three-entry map from
 * a caller-named key plus pay_type and price. It sends the map through the HttpUtils made in the
 * constructor. A reply code of 1 goes to the matching success callback, and any other code goes to
 * view.error.
 */
package com.bz.bangzhu.ui.p;

import android.app.Activity;

import com.bz.bangzhu.bean.PayWechatData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.PayView;
import com.bz.bangzhu.utils.HttpUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class PayPresenter {
    Activity activity;
    PayView view;
    HttpUtils http;
    public PayPresenter(Activity activity, PayView view) {
        this.activity = activity;
        this.view = view;
        http = new HttpUtils(activity);
    }
    public void payAli(String param,String value,String pay_type,String price,String url){
        HashMap<String, String> map = new HashMap<>();
        // The key name comes from the caller, so one method serves several pay endpoints. It is
        // put first, so a param named "pay_type" or "price" would be replaced by the next two
        // puts.
        map.put(param,value);
        map.put("pay_type",pay_type);
        map.put("price",price);
        // url is posted to as given, so the caller decides which server action this payment
        // belongs to.
        http.postData(url, map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessAli(response.body().data.toString());
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    public void payWeChat(String param,String value,String pay_type,String price,String url){
        HashMap<String, String> map = new HashMap<>();
        map.put(param,value);
        map.put("pay_type",pay_type);
        map.put("price",price);
        // Typed with PayWechatData so the view receives the parsed object rather than text.
        http.postData(url, map, new DialogCallback<ResponseBean<PayWechatData>>(activity){
            @Override
            public void onSuccess(Response<ResponseBean<PayWechatData>> response) {
                if (response.body().code==1){
                    view.sucessWechat(response.body().data);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    public void payBalance(String param,String value,String pay_type,String price,String url){
        HashMap<String, String> map = new HashMap<>();
        map.put(param,value);
        map.put("pay_type",pay_type);
        map.put("price",price);
        http.postData(url, map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    // Balance success hands the view only the server's msg; data is not read.
                    view.sucessBalance(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
}
