/*
 * Wraps four user requests (home data, background change, addCare and offCare) around a HttpUtils
 * instance that the presenter builds for itself from the activity, and reports each outcome to a
 * BangzhuDetailView. Every callback treats code 1 as success and otherwise passes msg to
 * view.error, so the view has one error path for all four calls. The calls share no state beyond
 * the helper, so none depends on another having run first.
 */
package com.bz.bangzhu.ui.p;

import android.app.Activity;

import com.bz.bangzhu.bean.UserHomeData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.BangzhuDetailView;
import com.bz.bangzhu.utils.HttpUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class BangzhuDetailPresenter {
    HttpUtils http;
    Activity activity;
    BangzhuDetailView view;

    public BangzhuDetailPresenter(Activity activity, BangzhuDetailView view) {
        this.activity = activity;
        this.view = view;
        // The helper is created once here and reused by every request this presenter sends.
        http = new HttpUtils(activity);
    }

    public void getUserHome(String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        http.postData("/api/index/userHome", map, new DialogCallback<ResponseBean<UserHomeData>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<UserHomeData>> response) {
                if (response.body().code == 1) {
                    // Only this call hands a data payload to the view; the other three report
                    // success with the server's msg text instead.
                    view.sucessBangzhuDetail(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * The bg string is posted as given, and on success the view receives only msg, not any value
     * echoed back by the server.
     */
    public void postChangeBg(String bg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("bg", bg);
        http.postData("/api/user/changeBg", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessBg(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * postAddCare and postOffCare send the same single user_id field and differ only in endpoint
     * and in which view method hears of success.
     */
    public void postAddCare(String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        http.postData("/api/care/addCare", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessAddCare(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    public void postOffCare(String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        http.postData("/api/care/offCare", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessOffCare(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }


}
