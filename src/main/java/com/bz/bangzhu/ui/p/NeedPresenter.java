/*
 * Handles the need workflow for a NeedView: reading a need's details, publishing a need, listing
 * applicants, applying to take the order, and choosing an applicant. Requests go through the
 * BaseActivity passed in. Most calls use postData, while the applicant list uses postDataNoLogin.
 * Where the reply is a ResponseBean, code 1 goes to the matching view success method and other
 * codes go to view.error with the server message.
 */
package com.bz.bangzhu.ui.p;

import android.util.Log;

import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.bean.ApplyUserData;
import com.bz.bangzhu.bean.NeedDetailData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.NeedView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class NeedPresenter {

    BaseActivity activity;
    NeedView view;

    public NeedPresenter(BaseActivity activity,NeedView view) {
        this.activity = activity;
        // Only the activity and view are kept, and requests are sent through the activity rather
        // than a separate HTTP helper.
        this.view = view;
    }

    //获取需求详情
    public void getNeedInfo(String id){
        // The need id is sent with the current BaseApplication lng and lat, and the parsed
        // NeedDetailData goes to sucessNeedDetail.
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("lng", String.valueOf(BaseApplication.lng));
        params.put("lat",String.valueOf(BaseApplication.lat));
        activity.postData("/api/need_pub/needInfo", params, new DialogCallback<ResponseBean<NeedDetailData>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<NeedDetailData>> response) {
                if (response.body().code ==1){
                    view.sucessNeedDetail(response.body().data);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    //发布需求
    public void postIssue(String type, String title, String image, String tel,
                          String pay_price, String budget, String unit, String hint){
        // All eight arguments are sent as given. lat and lng are added from BaseApplication at
        // call time, so the published need carries whatever location is stored when it is sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("title",title);
        params.put("image",image);
        params.put("tel",tel);
        params.put("pay_price",pay_price);
        params.put("budget",budget);
        params.put("unit",unit);
        params.put("hint",hint);
        params.put("lat",String.valueOf(BaseApplication.lat));
        params.put("lng",String.valueOf(BaseApplication.lng));
        activity.postData("/api/need/issue", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // On code 1, only the server message reaches sucessIssue; nothing else is read
                // from the reply.
                if (response.body().code ==1){
                    view.sucessIssue(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    //获取申请列表
    public void getApplyUser(String id){
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        // Only the need id is sent, through postDataNoLogin instead of postData, and the parsed
        // ApplyUserData list goes to sucessNeedApply.
        activity.postDataNoLogin("/api/need_pub/applyUser", params, new DialogCallback<ResponseBean<ArrayList<ApplyUserData>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<ApplyUserData>>> response) {
                if (response.body().code ==1){
                    view.sucessNeedApply(response.body().data);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    //申请接单
    public void postOrderNeed(String id){
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        activity.postData("/api/need/orderNeed", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // The whole response bean is logged with toString under the tag bangzhu before the
                // code is checked.
                Log.e("bangzhu","msg ="+response.body().toString());
                if (response.body().code==1){
                    view.sucessApply(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean> response) {
                // The base onError runs first. This override only adds a log line and does not
                // call the view.
                super.onError(response);
                Log.e("bangzhu","error");
            }
        });
    }

    //需求方选择接单人
    public void postSelectApply(String apply_user,String id,String pay_type){
        // This sends the chosen applicant, the need id and pay_type, and the reply is typed as
        // Object.
        HashMap<String,String> params = new HashMap<>();
        params.put("apply_user",apply_user);
        params.put("id",id);
        params.put("pay_type",pay_type);
        activity.postData("/api/need/selectApply", params, new DialogCallback<Object>(activity) {
            @Override
            public void onSuccess(Response<Object> response) {
            }
        });
    }

}
