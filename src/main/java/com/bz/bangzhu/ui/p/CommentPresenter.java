/*
 * Reads a comment list, sends a zan and posts a new comment through the hosting BaseActivity,
 * reporting each outcome to a CommentView. Every callback checks for code 1 and otherwise gives
 * msg to error. None of these calls takes a page or a row position, so a reply by itself does not
 * tell the view which item it concerns.
 */
package com.bz.bangzhu.ui.p;

import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.CommentListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.CommentView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentPresenter {
    BaseActivity activity;
    CommentView view;

    public CommentPresenter(BaseActivity activity, CommentView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * No p field is sent, so this request has no paging and gets whatever list the server returns
     * without one.
     */
    public void getCommendList(String type, String foreign_key, String comment_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("foreign_key", foreign_key);
        map.put("comment_id", comment_id);
        activity.postData("/api/comment/commentList", map, new DialogCallback<ResponseBean<ArrayList<CommentListData>>>(activity) {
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

    public void postAddZan(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        activity.postData("/api/comment/addZan", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessZan(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * content is put into the map unchecked, so an empty string or null goes out as given.
     */
    public void postAddComment(String type, String foreign_key, String content, String comment_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("foreign_key", foreign_key);
        map.put("content", content);
        map.put("comment_id", comment_id);
        activity.postData("/api/comment/addComment", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    // The new comment itself is not passed on; the view receives only msg.
                    view.sucessComment(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }
}
