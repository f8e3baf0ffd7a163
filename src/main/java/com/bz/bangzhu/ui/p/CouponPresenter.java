/*
 * Handles coupon requests for the hosting BaseActivity: two list requests, sending a code to the
 * hexiao endpoint, getting a coupon by id, and issuing coupons with a long set of fields. Each
 * reply is reported to a CouponView. Code 1 sends data or msg to a success method, and any other
 * code sends msg to error. The presenter holds no state besides the activity and view, so the
 * calls can be made in any order.
 */
package com.bz.bangzhu.ui.p;

import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.CouponListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.CouponView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponPresenter {
    BaseActivity activity;
    CouponView view;

    public CouponPresenter(BaseActivity activity, CouponView view) {
        this.activity = activity;
        this.view = view;
    }

    public void getMyCoupon() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "");
        // The two list calls share one list type but report to different view methods, so the view
        // can tell the two lists apart.
        activity.postData("/api/coupon/myCoupon", map, new DialogCallback<ResponseBean<ArrayList<CouponListData>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CouponListData>>> response) {
                if (response.body().code == 1) {
                    view.sucessCouponList(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * Only the myIssue list pages; page 1 is sent as p="1".
     */
    public void getMyIssue(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("p", page + "");
        activity.postData("/api/coupon/myIssue", map, new DialogCallback<ResponseBean<ArrayList<CouponListData>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CouponListData>>> response) {
                if (response.body().code == 1) {
                    view.sucessMyCouponList(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * The code argument goes out under the key code, which is separate from the reply's numeric
     * code field checked below.
     */
    public void postHexiao(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        activity.postData("/api/coupon/hexiao", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessHexiao(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    public void postGetCoupon(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        activity.postData("/api/coupon/getCoupon", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessGetCoupon(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * All thirteen arguments are copied into the map under keys equal to their own names, so
     * argument order at the call site must match this signature exactly. Because every parameter
     * is a String, swapping two neighbours such as min_age and max_age compiles without complaint.
     */
    public void postIssue(String i_num, String z_num, String issue_time, String jump, String foreign_key, String use_validate, String start_use, String end_use, String type, String min_age, String max_age, String sex, String zhiye) {
        HashMap<String, String> map = new HashMap<>();
        map.put("i_num", i_num);
        map.put("z_num", z_num);
        map.put("issue_time", issue_time);
        map.put("jump", jump);
        map.put("foreign_key", foreign_key);
        map.put("use_validate", use_validate);
        map.put("start_use", start_use);
        map.put("end_use", end_use);
        map.put("type", type);
        map.put("min_age", min_age);
        map.put("max_age", max_age);
        map.put("sex", sex);
        map.put("zhiye", zhiye);
        activity.postData("/api/coupon/issue", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Success reports only msg; no data from the reply reaches the view.
                if (response.body().code == 1) {
                    view.sucessIssue(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }
}
