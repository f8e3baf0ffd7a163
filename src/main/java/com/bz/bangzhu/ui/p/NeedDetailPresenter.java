/*
 * Backs a need detail screen: it loads one need and its comments, and sends like, follow, collect,
 * order and delete requests, with results going to a NeedDetailView. It keeps no HTTP helper of
 * its own and posts everything through the BaseActivity it is given. Each method builds a HashMap
 * of fields and calls activity.postData with a DialogCallback over a ResponseBean. In onSuccess,
 * code 1 goes to the matching view success method and any other code goes to view.error with the
 * server message. Nothing is stored between calls beyond the activity and view references.
 */
package com.bz.bangzhu.ui.p;

import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.bean.CommentListData;
import com.bz.bangzhu.bean.NeedDetailData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.NeedDetailView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class NeedDetailPresenter {

    BaseActivity activity;
    NeedDetailView view;

    /**
     * No network object is created here. Every request goes through activity.postData, so the
     * activity passed in also serves as the network client.
     */
    public NeedDetailPresenter(BaseActivity activity, NeedDetailView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * The need id is sent with the lng and lat held in BaseApplication when the call is made. The
     * parsed NeedDetailData goes to sucessNeedDetail.
     */
    public void getNeedInfo(String id){
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("lng", String.valueOf(BaseApplication.lng));
        params.put("lat",String.valueOf(BaseApplication.lat));
        // The DialogCallback is given the same activity that sends the request.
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

    /**
     * type, foreign_key and comment_id together choose which comments to list. The page is sent as
     * text under "p", so page 1 becomes "1". The view receives the parsed list for that page as
     * one ArrayList.
     */
    public void getCommendList(String type, String foreign_key, String comment_id,int page){
        HashMap<String,String> params = new HashMap<>();
        params.put("type",type);
        params.put("foreign_key",foreign_key);
        params.put("comment_id",comment_id);
        params.put("p",String.valueOf(page));
        activity.postData("/api/comment_pub/commentList", params, new DialogCallback<ResponseBean<ArrayList<CommentListData>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CommentListData>>> response) {
                if (response.body().code ==1){
                    view.sucessCommentList(response.body().data);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * postion stays on the client and is handed back to sucessZan with the message.
     */
    public void postAddZan(String id,int postion){
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        activity.postData("/api/comment/addZan", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessZan(response.body().msg,postion);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * This is postAddZan on the offZan path, and it answers through sucessOffZan with the same
     * echoed postion.
     */
    public void postOffZan(String id,int postion){
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        activity.postData("/api/comment/offZan", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessOffZan(response.body().msg,postion);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * This follows the given user_id, and the view gets only the server message back.
     */
    public void postAddCare(String user_id){
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",user_id);
        activity.postData("/api/care/addCare", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessAddCare(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * This reverses postAddCare on the offCare path.
     */
    public void postOffCare(String user_id){
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",user_id);
        activity.postData("/api/care/offCare", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessOffCare(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * It uses the same addCollect path as NearDiaryPresenter but takes no position, so
     * sucessAddCollect receives only the message.
     */
    public void postAddCollect(String type, String id){
        HashMap<String,String> params = new HashMap<>();
        params.put("type",type);
        params.put("id",id);
        activity.postData("/api/user/addCollect", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessAddCollect(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * This reverses postAddCollect on the offCollect path.
     */
    public void postOffCollect(String type,String id){
        HashMap<String,String> params = new HashMap<>();
        params.put("type",type);
        params.put("id",id);
        activity.postData("/api/user/offCollect", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessOffCollect(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * This posts an order for the need by id. Success reaches the view as sucessApply with the
     * server message.
     */
    public void postOrderNeed(String id){
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        activity.postData("/api/need/orderNeed", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessApply(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * This deletes one comment by id. The position comes back with the message in
     * sucessOffComment.
     */
    public void postDelComment(String id, int position){
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        activity.postData("/api/comment/delComment", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1){
                    view.sucessOffComment(response.body().msg,position);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * This deletes the need itself, and sucessDelNeed receives the message.
     */
    public void postDelNeed(String id){
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        activity.postData("/api/need/delNeed", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessDelNeed(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
}
