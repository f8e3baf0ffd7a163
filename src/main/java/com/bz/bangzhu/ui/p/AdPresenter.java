/*
 * Fetches the ad list through the hosting activity's postData and forwards the parsed result to an
 * AdView. A response code of 1 delivers the list to sucessAdList, and any other code sends the
 * server's msg to error.
 */
package com.bz.bangzhu.ui.p;

import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.AdListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.AdView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class AdPresenter {
    BaseActivity activity;
    AdView view;

    public AdPresenter(BaseActivity activity, AdView view) {
        this.activity = activity;
        this.view = view;
    }

    public void getAdList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "");
        activity.postData("/api/ad_pub/adList", map, new DialogCallback<ResponseBean<ArrayList<AdListData>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<AdListData>>> response) {
                // Only code 1 counts as success. No onError is overridden here, so a request that
                // fails before a body is parsed never reaches view.error from this class.
                if (response.body().code == 1) {
                    view.sucessAdList(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }
}
