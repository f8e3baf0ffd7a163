/*
 * Sends a red-packet issue request to /api/red/issue and routes the reply to a PacketView, with
 * one method each for Alipay, WeChat and balance payment. Each method packs its arguments into a
 * string map and posts it through the HttpUtils built in the constructor. A reply whose code is 1
 * hands the view a payload shaped for that payment path, and any other code sends the server's msg
 * to view.error. The constructor's activity is used both to build the HttpUtils and to create
 * every DialogCallback.
 */
package com.bz.bangzhu.ui.p;

import android.app.Activity;

import com.bz.bangzhu.bean.PayWechatData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.PacketView;
import com.bz.bangzhu.utils.HttpUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class PacketPresenter {
    Activity activity;
    PacketView view;
    /**
     * Created once in the constructor and reused by all three issue calls; the presenter holds no
     * other request state.
     */
    HttpUtils http;
    /**
     * Takes the activity the callbacks are later built with, so the same activity backs both the
     * HTTP helper and each reply handler.
     */
    public PacketPresenter(Activity activity,PacketView view) {
        this.activity = activity;
        this.view = view;
        http = new HttpUtils(activity);
    }
    //支付宝支付
    public void postIssueAli(String num,String price,String issue_time,String jump,String foreign_key,
                             String sex,String min_age,String max_age,String zhiye,String pay_type,String type,String oss_url){
        // All three issue methods post the same twelve fields, type and oss_url included, to the
        // same endpoint. The request body differs only in what the caller passes as pay_type.
        HashMap<String, String> map = new HashMap<>();
        map.put("num",num);//红包数量
        map.put("price",price);//红包金额
        map.put("issue_time",issue_time);//红包过期时间
        map.put("jump",jump);//跳转类型
        map.put("foreign_key",foreign_key);//关联ID
        map.put("sex",sex);//性别要求
        map.put("min_age",min_age);//最小年龄
        map.put("max_age",max_age);//最大年龄
        map.put("zhiye",zhiye);//职业
        map.put("pay_type",pay_type);//支付种类
        map.put("type",type);
        map.put("oss_url",oss_url);
        // The callback uses the raw ResponseBean, so data is typed only as Object here. toString
        // turns the Alipay reply into the String that sucessAli takes.
        http.postData("/api/red/issue", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // A code of 1 is the only value treated as success. Every other code, including 0
                // or a negative, goes to view.error with the server's msg.
                if (response.body().code==1){
                    view.sucessAli(response.body().data.toString());
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    public void postIssueWechat(String num,String price,String issue_time,String jump,String foreign_key,
                                String sex,String min_age,String max_age,String zhiye,String pay_type,String type,String oss_url){
        HashMap<String, String> map = new HashMap<>();
        map.put("num",num);//红包数量
        map.put("price",price);//红包金额
        map.put("issue_time",issue_time);//红包过期时间
        map.put("jump",jump);//跳转类型
        map.put("foreign_key",foreign_key);//关联ID
        map.put("sex",sex);//性别要求
        map.put("min_age",min_age);//最小年龄
        map.put("max_age",max_age);//最大年龄
        map.put("zhiye",zhiye);//职业
        map.put("pay_type",pay_type);//支付种类
        map.put("type",type);
        map.put("oss_url",oss_url);
        // Parameterising ResponseBean with PayWechatData lets the parsed data reach sucessWechat
        // as that object rather than as text.
        http.postData("/api/red/issue", map, new DialogCallback<ResponseBean<PayWechatData>>(activity){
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
    /**
     * The balance issue sends the same twelve keys; only its reply differs.
     */
    public void postIssueBalance(String num,String price,String issue_time,String jump,String foreign_key,
                                 String sex,String min_age,String max_age,String zhiye,String pay_type,String type,String oss_url){
        HashMap<String, String> map = new HashMap<>();
        map.put("num",num);//红包数量
        map.put("price",price);//红包金额
        map.put("issue_time",issue_time);//红包过期时间
        map.put("jump",jump);//跳转类型
        map.put("foreign_key",foreign_key);//关联ID
        map.put("sex",sex);//性别要求
        map.put("min_age",min_age);//最小年龄
        map.put("max_age",max_age);//最大年龄
        map.put("zhiye",zhiye);//职业
        map.put("pay_type",pay_type);//支付种类
        map.put("type",type);
        map.put("oss_url",oss_url);
        // Like the Alipay path, this uses the raw ResponseBean, because only msg is read from a
        // successful reply.
        http.postData("/api/red/issue", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    // Balance success passes the server's msg, not data, to the view.
                    view.sucessBalance(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
}
