/*
 * Loads a user's home data and a paged comment list, and adds or removes a zan on one comment, all
 * through a HttpUtils built in the constructor. Results go to a CommentListView. The zan calls
 * carry a list position through to the callback, so the view learns which row each reply belongs
 * to. Code 1 means success everywhere, and any other code routes msg to error.
 */
package com.bz.bangzhu.ui.p;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.bz.bangzhu.bean.CommentListData;
import com.bz.bangzhu.bean.UserHomeData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.CommentListView;
import com.bz.bangzhu.utils.HttpUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentListPresenter {
    HttpUtils http;
    Activity activity;
    CommentListView view;

    public CommentListPresenter(Activity activity, CommentListView view) {
        this.activity = activity;
        this.view = view;
        http = new HttpUtils(activity);
    }

    public void getUserHome(String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        http.postData("/api/index/userHome", map, new DialogCallback<ResponseBean<UserHomeData>>(activity) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(Response<ResponseBean<UserHomeData>> response) {
                if (response.body().code == 1) {
                    view.sucessUserHome(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * page is sent as its decimal string under key p, so page 2 becomes "2". The view receives
     * only that page's list, so appending or replacing rows is left to the view.
     */
    public void getCommendList(String type, String foreign_key, String comment_id, int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("foreign_key", foreign_key);
        map.put("comment_id", comment_id);
        map.put("p", page + "");
        // Uses the comment_pub path, unlike CommentPresenter's comment path, and is the only
        // comment list request in these presenters that pages.
        http.postData("/api/comment_pub/commentList", map, new DialogCallback<ResponseBean<ArrayList<CommentListData>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CommentListData>>> response) {
                if (response.body().code == 1) {
                    view.sucessCommentList(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * position is never sent to the server; the callback captures it. A reply for position 3
     * therefore calls sucessZan(msg, 3) even if other zan requests finished first.
     */
    public void postAddZan(String id, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        http.postData("/api/comment/addZan", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessZan(response.body().msg, position);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * Mirrors postAddZan on the offZan endpoint. On failure the position is dropped and only msg
     * reaches the view.
     */
    public void postOffZan(String id, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        http.postData("/api/comment/offZan", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessOffZan(response.body().msg, position);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }
}
