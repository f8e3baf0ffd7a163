/*
 * Drives the nearby feed: it fetches a page of nearby posts and sends collect, like, comment and
 * delete actions, reporting each result to a NearDiaryView. Every method fills a HashMap of form
 * fields and posts it through one HttpUtils built in the constructor. The list fetch uses
 * postDataNoLogin and the actions use postData. Each DialogCallback parses the reply into a
 * ResponseBean, and onSuccess sends code 1 to the matching view success method and any other code
 * to view.error with the server message. Several actions take a list position, or a user id and
 * photo path, that are never sent and are only echoed back to the view.
 */
package com.bz.bangzhu.ui.p;

import android.app.Activity;

import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.bean.NearBy2Data;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.MyException;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.NearDiaryView;
import com.bz.bangzhu.utils.HttpUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class NearDiaryPresenter {

    Activity activity;
    HttpUtils http;
    NearDiaryView view;

    public NearDiaryPresenter(Activity activity, NearDiaryView view){
        this.activity = activity;
        this.view = view;
        // The HttpUtils is created once from the activity and reused by every request this
        // presenter makes.
        http = new HttpUtils(activity);
    }

    /**
     * The filter arguments are sent as given. city, lat and lng are read from BaseApplication's
     * static fields when the call is made, so whatever location is stored then is what goes out.
     * The page is sent as text under "p", so page 3 becomes "3".
     */
    public void getNearBy(String token, String type, String sex, String min_age, String max_age,
                          String hangye, String recom,int page){
        HashMap<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("type",type);
        params.put("city", BaseApplication.cityCode);
        params.put("lat",String.valueOf(BaseApplication.lat));
        params.put("lng",String.valueOf(BaseApplication.lng));
        params.put("sex",sex);
        params.put("min_age",min_age);
        params.put("max_age",max_age);
        params.put("hangye",hangye);
        params.put("p",String.valueOf(page));
        params.put("recom",recom);
        // The callback's type parameter makes the body parse into a ResponseBean wrapping a list
        // of NearBy2Data, so the view gets the list itself as data.
        http.postDataNoLogin("/api/index/nearby", params, new DialogCallback<ResponseBean<ArrayList<NearBy2Data>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<NearBy2Data>>> response) {
                // Code 1 means success. Any other code arrives in onError, which passes the server
                // msg to view.error.
                if (response.body().code==1){
                    view.sucessNearby(response.body().data);
                }else {
                    view.error(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<NearBy2Data>>> response) {
                // The base callback's onError runs before the view is told anything.
                super.onError(response);
                // A MyException carries an error bean whose message is shown. Any other exception,
                // or a null one, fails the instanceof test and gets the fixed fallback text.
                if (response.getException() instanceof MyException) {
                    view.error(((MyException) response.getException()).getErrorBean().getMsg());
                } else {
                    view.error("服务器异常");
                }
            }
        });
    }

    /**
     * The type and id pick what is collected. The position is not sent and comes back unchanged in
     * sucessAddCollect, so the view can match the result to the row it came from.
     */
    public void postAddCollect(String type,String id,int position){
        HashMap<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("id",id);
        http.postData("/api/user/addCollect", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessAddCollect(response.body().msg,position);
                }else {
                   view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * This mirrors postAddCollect on the offCollect path and reports through sucessOffCollect with
     * the same echoed position.
     */
    public void postOffCollect(String type,String id,int position){
        HashMap<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("id",id);
        http.postData("/api/user/offCollect", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessOffCollect(response.body().msg,position);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * Only type and foreign_key are sent. position, user_id and photo_path stay on the client and
     * are passed untouched to sucessZan together with the server message.
     */
    public void postIssueZan(String type, String foreign_key,int position,int user_id,String photo_path){
        HashMap<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("foreign_key",foreign_key);
        http.postData("/api/comment/issueZan", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessZan(response.body().msg,position,user_id,photo_path);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * This reverses postIssueZan on the issueOffZan path, with the same pass-through of position,
     * user_id and photo_path to sucessOffZan.
     */
    public void postIssueOffZan(String type, String foreign_key,int position,int user_id,String photo_path){
        HashMap<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("foreign_key",foreign_key);
        http.postData("/api/comment/issueOffZan", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessOffZan(response.body().msg,position,user_id,photo_path);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * comment_id is sent alongside type, foreign_key and content. sucessComment receives only the
     * server message, so this call gives the view no data about the new comment.
     */
    public void postAddComment(String type,String foreign_key,String content,String comment_id){
        HashMap<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("foreign_key",foreign_key);
        params.put("content",content);
        params.put("comment_id",comment_id);
        http.postData("/api/comment/addComment", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessComment(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * Only the id is sent. The position returns with the message in sucessDel.
     */
    public void postDelNearby(String id,int position){
        HashMap<String, String> params = new HashMap<>();
        params.put("id",id);
        http.postData("/api/nearby/delNearby", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessDel(response.body().msg,position);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
}
