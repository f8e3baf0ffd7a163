/*
 * Sends the requests behind a HomeView through the presenter's own HttpUtils: the index, addCare
 * and offCare with a list position, red and coupon, ad show by type and city, and kaiping. The
 * index, ad show and kaiping requests go through postDataNoLogin, and the rest through postData.
 * Some requests read static state at call time: index takes sex and the age bounds from
 * BaseMapFragment, and kaiping takes the token and cityCode from BaseApplication, so these values
 * must be set before the call. Red and coupon replies are parsed from raw strings with Gson
 * instead of through a typed callback.
 */
package com.bz.bangzhu.ui.p;

import android.app.Activity;

import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseBean;
import com.bz.bangzhu.base.BaseMapFragment;
import com.bz.bangzhu.bean.AdShowData;
import com.bz.bangzhu.bean.GetRedData;
import com.bz.bangzhu.bean.IndexData;
import com.bz.bangzhu.bean.KaipingData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.callbck.StringCallbackDialog;
import com.bz.bangzhu.ui.v.HomeView;
import com.bz.bangzhu.utils.GsonUtils;
import com.bz.bangzhu.utils.HttpUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class HomePresenter {
    HttpUtils http;
    Activity activity;
    HomeView view;

    public HomePresenter(Activity activity, HomeView view) {
        this.activity = activity;
        this.view = view;
        http = new HttpUtils(activity);
    }

    /**
     * token is passed in here, while getKaiping reads it from BaseApplication instead. The three
     * BaseMapFragment fields are read when these lines run, so changing a filter affects only
     * later calls.
     */
    public void getIndex(String token, String lat, String lng, String is_need, String hangye, String zhiye) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("is_need", is_need);
        map.put("hangye", hangye);
        map.put("zhiye", zhiye);
        map.put("sex", BaseMapFragment.sex);
        map.put("min_age", BaseMapFragment.min_age);
        map.put("max_age", BaseMapFragment.max_age);
        http.postDataNoLogin("/api/index/index", map, new DialogCallback<ResponseBean<IndexData>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<IndexData>> response) {
                if (response.body().code == 1) {
                    view.sucessIndex(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * position rides along in the callback's closure and is never sent. Replies can arrive in any
     * order and each still names its own row.
     */
    public void postAddCare(String user_id, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        http.postData("/api/care/addCare", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessAddCare(response.body().msg, position);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * Same shape as postAddCare on the offCare endpoint. A failed reply drops the position and
     * shows only msg.
     */
    public void postOffCare(String user_id, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        http.postData("/api/care/offCare", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessOffCare(response.body().msg, position);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }


    public void getRed(String id, String head, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        http.postData("/api/red/getRed", map, new StringCallbackDialog(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is parsed first as BaseBean for code and msg. Only when code is 1 is it
                // parsed again as GetRedData, so the typed model is never built from an error
                // reply.
                BaseBean baseBean = GsonUtils.gsonIntance().gsonToBean(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    GetRedData getRedData = GsonUtils.gsonIntance().gsonToBean(response.body(), GetRedData.class);
                    // id, head and name are not sent to the server; they are handed back to the
                    // view unchanged, next to the parsed data.
                    view.sucessRed(getRedData.getData(),id,head,name);
                } else {
                    view.error(baseBean.getMsg());
                }
            }
        });
    }

    public void getCoupon(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        http.postData("/api/coupon/getCoupon", map, new StringCallbackDialog(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean baseBean = GsonUtils.gsonIntance().gsonToBean(response.body(), BaseBean.class);
                if (baseBean.getCode() == 1) {
                    // The coupon reply reuses the GetRedData model. The + "" turns the jump value
                    // into a string, so a jump of 2 arrives as "2".
                    GetRedData getRedData = GsonUtils.gsonIntance().gsonToBean(response.body(), GetRedData.class);
                    view.sucessCoupon(getRedData.getData(), getRedData.getData().getJump() + "");
                } else {
                    view.error(baseBean.getMsg());
                }
            }
        });
    }

    /**
     * type goes out with the request and is passed back to sucessAdShow. When several ad types
     * load at once, each list therefore reaches the view with its own type.
     */
    public void getAdShow(String type,String cityCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("city", cityCode);
        http.postDataNoLogin("/api/ad_pub/adShow",map, new DialogCallback<ResponseBean<ArrayList<AdShowData>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<AdShowData>>> response) {
                if (response.body().code == 1) {
                    view.sucessAdShow(response.body().data,type);
                }  else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    public void getKaiping() {
        HashMap<String, String> map = new HashMap<>();
        // The token and cityCode are read at call time, so whatever cityCode holds at that moment
        // is what gets sent.
        map.put("token",BaseApplication.getInstance().getUserToken());
        map.put("city",BaseApplication.cityCode);
        http.postDataNoLogin("/api/index/kaiping1",map, new DialogCallback<ResponseBean<KaipingData>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<KaipingData>> response) {
                if (response.body().code == 1) {
                    view.sucessKaiping(response.body().data);
                }  else {
                    view.error(response.body().msg);
                }
            }
        });
    }

}
