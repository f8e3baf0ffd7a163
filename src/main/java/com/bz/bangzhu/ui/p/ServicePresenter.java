/*
 * Sends service, order, payment and review requests to the server through the hosting activity,
 * and reports each answer to a ServiceView. Each public method builds a new string map of form
 * fields and posts it to one endpoint with activity.postData. It attaches a DialogCallback bound
 * to that same activity. Except in postAddOrder, onSuccess checks the body code: 1 passes the data
 * or message to a success method chosen per request, and any other code passes msg to view.error.
 * The constructor sets the activity and view, and all requests share them; no other state is kept
 * between calls.
 */
package com.bz.bangzhu.ui.p;

import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.bean.OrderListData;
import com.bz.bangzhu.bean.ServiceDetailData;
import com.bz.bangzhu.bean.WxPayData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.ServiceView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ServicePresenter {
    /**
     * Posts every request and is also handed to each DialogCallback.
     */
    BaseActivity activity;
    /**
     * Receives every result; which success method is called depends on the request.
     */
    ServiceView view;

    public ServicePresenter(BaseActivity activity, ServiceView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Requests one service's details, together with the device location held by BaseApplication.
     */
    public void getServiceInfo(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // The location is read from BaseApplication when the call is made, so the request carries
        // whatever coordinates were stored last.
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("lng", String.valueOf(BaseApplication.lng));
        activity.postData("/api/service_pub/serviceInfo", map, new DialogCallback<ResponseBean<ServiceDetailData>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ServiceDetailData>> response) {
                // Code 1 is the only success value; every other code, whatever it is, goes to
                // view.error.
                if (response.body().code == 1) {
                    view.sucessServiceDetail(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * Each argument is sent under a key spelled like its parameter name. HashMap accepts null
     * values, so a null argument is still put under its key; how it is then sent depends on
     * postData.
     */
    public void postIssue(String type, String image, String tag, String title, String suffer, String remark,
                          String pay_price, String price, String service_type, String service_time, String pay_type, String hint,
                          String tel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("image", image);
        map.put("tag", tag);
        map.put("title", title);
        map.put("suffer", suffer);
        map.put("remark", remark);
        map.put("pay_price", pay_price);
        map.put("price", price);
        map.put("service_type", service_type);
        map.put("service_time", service_time);
        map.put("pay_type", pay_type);
        map.put("hint", hint);
        map.put("tel", tel);
        // The raw ResponseBean is used because only code and msg are read, so on success the view
        // gets the server's message rather than data.
        activity.postData("/api/service/issue", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucess(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * Sends a payment request for an order and delivers the returned WxPayData to the same
     * sucessWxPay method that postServicePay uses. The view therefore cannot tell from the
     * callback alone which of the two requests produced the data.
     */
    public void postDashang(String order_id, String pay_type, String price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("pay_type", pay_type);
        map.put("price", price);
        activity.postData("/api/service/dashang", map, new DialogCallback<ResponseBean<WxPayData>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<WxPayData>> response) {
                if (response.body().code == 1) {
                    view.sucessWxPay(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * p is the page number, sent as a decimal string; for example, 3 becomes "3".
     */
    public void getOrderList(String type, int p) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("p", String.valueOf(p));
        activity.postData("/api/service/orderList", map, new DialogCallback<ResponseBean<ArrayList<OrderListData>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<OrderListData>>> response) {
                if (response.body().code == 1) {
                    // Delivers only the list for the requested page; combining pages is left to
                    // the view.
                    view.sucessOrderList(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * 评价
     *
     * @param order_id
     * @param kaopu
     * @param content
     * @param tag
     * @param image
     */
    public void postEva(String order_id, String kaopu, String content, String tag, String image) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("kaopu", kaopu);
        map.put("content", content);
        map.put("tag", tag);
        map.put("image", image);
        // Only the message is passed on; a success goes to sucessEva, separate from the general
        // sucess method.
        activity.postData("/api/service/eva", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessEva(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    //完成订单
    public void postComFinish(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // A success is reported to sucessComFinish with the server's message.
        activity.postData("/api/service/comFinish", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessComFinish(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * Requests payment for a service by id and hands the resulting WxPayData to sucessWxPay.
     */
    public void postServicePay(String id, String pay_type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("pay_type", pay_type);
        activity.postData("/api/service/pay", map, new DialogCallback<ResponseBean<WxPayData>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<WxPayData>> response) {
                if (response.body().code == 1) {
                    view.sucessWxPay(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    public void postAddOrder(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // The body is typed as Object and never inspected, so the view gets no call from this
        // method whether the server reports success or failure.
        activity.postData("/api/service/addOrder", map, new DialogCallback<Object>(activity) {
            @Override
            public void onSuccess(Response<Object> response) {
            }
        });
    }

    public void postDelService(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // A success is reported to sucessDel with the message only; the id is not passed back.
        activity.postData("/api/service/delService", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    view.sucessDel(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }
}
