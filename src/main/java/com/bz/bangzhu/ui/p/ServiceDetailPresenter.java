/*
 * Serves a service detail screen. It loads the service and its comments, and carries out likes,
 * follows, favourites, payment and deletion, reporting each outcome to a ServiceDetailView. It
 * keeps no HttpUtils: every request goes through postData on the BaseActivity it was given, which
 * is also passed to each DialogCallback. Each callback treats code 1 as success and otherwise
 * sends msg to view.error. The presenter holds no state beyond its activity and view, so its calls
 * can be made in any order.
 */
package com.bz.bangzhu.ui.p;

import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.bean.CommentListData;
import com.bz.bangzhu.bean.ServiceDetailData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.ServiceDetailView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceDetailPresenter {
    /**
     * Typed as BaseActivity rather than Activity because requests are sent through its postData
     * method.
     */
    BaseActivity activity;
    ServiceDetailView view;

    public ServiceDetailPresenter(BaseActivity activity, ServiceDetailView view) {
        this.activity = activity;
        this.view = view;
    }
    public void getServiceInfo(String id){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // The location is read from static fields on BaseApplication at the moment of the call,
        // and String.valueOf turns each value into text for the map.
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("lng", String.valueOf(BaseApplication.lng));
        activity.postData("/api/service_pub/serviceInfo", map, new DialogCallback<ResponseBean<ServiceDetailData>>(activity){
            @Override
            public void onSuccess(Response<ResponseBean<ServiceDetailData>> response) {
                if (response.body().code==1){
                    view.sucessServiceDetail(response.body().data);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    /**
     * The same request as the comment list in the red-packet presenter, with the page sent as text
     * under the key p.
     */
    public void getCommendList(String type,String foreign_key,String comment_id,int page){
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("foreign_key", foreign_key);
        map.put("comment_id", comment_id);
        map.put("p", String.valueOf(page));
        activity.postData("/api/comment_pub/commentList", map, new DialogCallback<ResponseBean<ArrayList<CommentListData>>>(activity){
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CommentListData>>> response) {
                if (response.body().code==1){
                    view.sucessCommentList(response.body().data);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    //添加评论点赞
    public void postAddZan(String id,int position){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // position is held by the callback and returned with the msg, so the view can update the
        // matching comment row.
        activity.postData("/api/comment/addZan", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessZan(response.body().msg,position);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    //取消评论点赞
    public void postOffZan(String id,int position){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // The counterpart of postAddZan: the same id goes to offZan, and the captured position
        // comes back through sucessOffZan.
        activity.postData("/api/comment/offZan", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessOffZan(response.body().msg,position);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    //关注
    public void postAddCare(String user_id){
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        // Follow and unfollow are keyed only by the target user_id, and success delivers just the
        // msg.
        activity.postData("/api/care/addCare", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessAddCare(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    //取消关注
    public void postOffCare(String user_id){
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        // Same request shape as postAddCare, sent to the offCare endpoint.
        activity.postData("/api/care/offCare", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessOffCare(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    //添加收藏
    public void postAddCollect(String type, String id){
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        // Favourites are addressed by a type plus id pair, and both values are posted as given.
        activity.postData("/api/user/addCollect", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessAddCollect(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    //取消收藏
    public void postOffCollect(String type, String id){
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        // Uses the same type and id pair as postAddCollect, so the caller must pass matching
        // values to undo a favourite.
        activity.postData("/api/user/offCollect", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessOffCollect(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    //支付
    public void postPay(String id,String pay_type){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("pay_type", pay_type);
        // Payment uses the plain ResponseBean and hands only msg to sucessPay, so no payment
        // payload from the reply reaches the view.
        activity.postData("/api/service/pay", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessPay(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    //删除评论
    public void postDelComment(String id,int position){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // Deleting a comment reports through sucessOffComment with the captured position.
        activity.postData("/api/comment/delComment", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessOffComment(response.body().msg,position);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    //删除服务
    public void postDelService(String id){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // Deletes the service itself by id, and success is reported through sucessDelSevice with
        // the server's msg.
        activity.postData("/api/service/delService", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessDelSevice(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
}
