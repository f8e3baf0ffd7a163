/*
 * Loads and deletes visit-history entries through the activity's postData and reports results to a
 * VisitorView. The constructor sets both, and no other state is kept. getHistory also overrides
 * onError: it reports the message from a MyException, or a fixed server-error text for any other
 * failure. postDelHistory passes its two position arguments back to sucessDel, so the view can
 * locate the item to remove.
 */
package com.bz.bangzhu.ui.p;

import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.VisitorListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.MyException;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.v.VisitorView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class VisitorPresenter {

    VisitorView view;
    BaseActivity activity;

    public VisitorPresenter(BaseActivity activity,VisitorView view){
        this.activity = activity;
        this.view = view;
    }

    public void getHistory(int type,int page) {
        HashMap<String,String> map = new HashMap<>();
        // page and type are sent as decimal strings; for example, page 2 with type 1 sends p="2"
        // and type="1".
        map.put("p",String.valueOf(page));
        map.put("type",String.valueOf(type));
        activity.postData("/api/visiter/history", map, new DialogCallback<ResponseBean<ArrayList<VisitorListData>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<VisitorListData>>> response) {
                if (response.body().code == 1){
                    view.sucessVisitorList(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<VisitorListData>>> response) {
                // The base DialogCallback error handling runs first, and only then is the view
                // told.
                super.onError(response);
                // Any code other than 1, or no answer, ends here, not in onSuccess.
                if (response.getException() instanceof MyException) {
                    // Reports the message held in the exception's error bean.
                    view.error(((MyException) response.getException()).getErrorBean().getMsg());
                } else {
                    // Covers every other failure, including a null exception, because instanceof
                    // is false for null.
                    view.error("服务器异常");
                }
            }
        });
    }

    /**
     * position and positionChild are never sent to the server; the callback captures them and
     * returns them unchanged.
     */
    public void postDelHistory(String id,int position,int positionChild){
        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);
        activity.postData("/api/visiter/delHistory", map, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1){
                    view.sucessDel(response.body().msg,position,positionChild);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

}
