/*
 * Posts a type and id pair through the hosting activity to add or remove a collect, then reports
 * to a CollectView. Code 1 passes the server's msg to the matching success method, and any other
 * code passes msg to error.
 */
package com.bz.bangzhu.ui.p;

import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.CollectView;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class CollectPresenter {
    BaseActivity activity;
    CollectView view;

    public CollectPresenter(BaseActivity activity, CollectView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Both methods build an identical two-field map and differ only in endpoint and success
     * callback. Neither checks its arguments, so null values go into the HashMap as they are.
     */
    public void postAddCollect(String type, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        activity.postData("/api/user/addCollect", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Nothing but code and msg is read from the reply.
                if (response.body().code == 1) {
                    view.sucessAddCollect(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    public void postOffCollect(String type, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        activity.postData("/api/user/offCollect", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessOffCollect(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }
}
