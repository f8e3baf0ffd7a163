/*
 * Loads a red packet's detail and drives the comment and like actions on its page. Each action
 * posts a small string map through HttpUtils and forwards the reply to a RedInfoView. Every
 * callback treats code 1 as success and anything else as an error carrying the server's msg. The
 * comment-row actions take a list position that the request never sends; the callback holds it and
 * hands it back with the success message. Likes on the packet itself, and new comments, are
 * addressed by a type plus foreign_key pair, while comment likes and deletion use the comment's
 * own id.
 */
package com.bz.bangzhu.ui.p;

import android.app.Activity;

import com.bz.bangzhu.bean.CommentListData;
import com.bz.bangzhu.bean.RedInfoData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.RedInfoView;
import com.bz.bangzhu.utils.HttpUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class RedInfoPresenter {
    Activity activity;
    RedInfoView view;
    HttpUtils http;
    public RedInfoPresenter(Activity activity, RedInfoView view) {
        this.activity = activity;
        this.view = view;
        http = new HttpUtils(activity);
    }
    //红包详情
    public void getRedInfo(String id){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // The reply is parsed as RedInfoData and given to the view whole.
        http.postData("/api/red_pub/redInfo", map, new DialogCallback<ResponseBean<RedInfoData>>(activity){
            @Override
            public void onSuccess(Response<ResponseBean<RedInfoData>> response) {
                if (response.body().code==1){
                    view.sucessRedInfo(response.body().data);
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
        // position is captured by the anonymous callback and returned to the view unchanged when
        // the reply arrives, so the view can tell which comment row the msg belongs to.
        http.postData("/api/comment/addZan", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessCommentZan(response.body().msg,position);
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
        // Mirrors postAddZan on the offZan endpoint and reports through sucessOffCommentZan with
        // the same captured position.
        http.postData("/api/comment/offZan", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessOffCommentZan(response.body().msg,position);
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
        // Success reports through sucessOffComment, again with the captured position.
        http.postData("/api/comment/delComment", map, new DialogCallback<ResponseBean>(activity){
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
    //增加点赞
    public void postIssueZan(String type,String foreign_key){
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("foreign_key", foreign_key);
        // Unlike postAddZan, this likes the item named by type and foreign_key rather than a
        // comment id, and its success callback takes no position.
        http.postData("/api/comment/issueZan", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessIssueZan(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    //取消点赞
    public void postIssueOffZan(String type,String foreign_key){
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("foreign_key", foreign_key);
        // The reverse of postIssueZan: the same type and foreign_key pair goes to the issueOffZan
        // endpoint.
        http.postData("/api/comment/issueOffZan", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessOffIssueZan(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    //评论
    public void postAddComment(String type,String foreign_key,String content,String comment_id){
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("foreign_key", foreign_key);
        map.put("content", content);
        // All four values are sent as given; a null argument is stored in the map as null, since
        // HashMap accepts null values.
        map.put("comment_id", comment_id);
        http.postData("/api/comment/addComment", map, new DialogCallback<ResponseBean>(activity){
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code==1){
                    view.sucessComment(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });
    }
    //评论列表
    public void getCommendList(String type, String foreign_key, String comment_id, int page){
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("foreign_key", foreign_key);
        map.put("comment_id", comment_id);
        // The page number travels under the key p as text, so page 2 is sent as "2".
        map.put("p", String.valueOf(page));
        http.postData("/api/comment_pub/commentList", map,
                new DialogCallback<ResponseBean<ArrayList<CommentListData>>>(activity){
                    @Override
                    public void onSuccess(Response<ResponseBean<ArrayList<CommentListData>>> response) {
                        if (response.body().code==1){
                            // The presenter keeps no page state, so the caller must track which
                            // page this list answers.
                            view.sucessCommentList(response.body().data);
                        }else {
                            view.error(response.body().msg);
                        }
                    }
                });
    }
}
