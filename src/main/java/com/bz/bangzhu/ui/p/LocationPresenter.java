/*
 * Manages saved positions through the hosting BaseActivity: it lists them, edits one, sets one as
 * default and deletes one, reporting each reply to a LocationView. Code 1 sends data or msg to the
 * matching success method, and any other code sends msg to error. Only the delete call carries a
 * list position back, so only there does the view learn which row a reply is for.
 */
package com.bz.bangzhu.ui.p;

import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.LocationListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.LocationView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationPresenter {
    BaseActivity activity;
    LocationView view;

    public LocationPresenter(BaseActivity activity, LocationView view) {
        this.activity = activity;
        this.view = view;
    }


    public void getPositions() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "");
        activity.postData("/api/user_position/positions", map, new DialogCallback<ResponseBean<ArrayList<LocationListData>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<LocationListData>>> response) {
                if (response.body().code == 1) {
                    view.sucessLocationList(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * The signature takes lng before lat while the map is filled lat first. HashMap order does not
     * matter, but callers must pass lng first or the two coordinates are swapped.
     */
    public void postEditPosition(String lng, String lat, String city, String id, String address) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("city", city);
        map.put("id", id);
        map.put("address", address);
        activity.postData("/api/user_position/editPosition", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessEdit(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * Only the id is sent, and the previous default is neither sent nor tracked here; the view
     * gets only msg back.
     */
    public void postSetDefault(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        activity.postData("/api/user_position/setDefault", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessDefault(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * position is held by the callback and returned unchanged, so deleting the row at 0 calls
     * sucessDel(msg, 0). On failure the position is dropped.
     */
    public void postDelPosition(String id,int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        activity.postData("/api/user_position/delPosition", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessDel(response.body().msg,position);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }


}
