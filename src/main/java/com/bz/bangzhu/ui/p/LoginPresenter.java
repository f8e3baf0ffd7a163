/*
 * Sends password logins and third-party logins to the server and reports the outcome to a
 * LoginView. Both requests build a parameter map and post it through HttpUtils.postDataNoLogin
 * with a StringCallbackDialog, which hands back the raw response body as a string. The body is
 * parsed twice with Gson. First it is read as BaseBean to get the code and message. Then, only
 * when the code is 1, it is read again as LoginData, and that user data goes to view.sucessLogin.
 */
package com.bz.bangzhu.ui.p;

import android.app.Activity;

import com.bz.bangzhu.base.BaseBean;
import com.bz.bangzhu.bean.LoginData;
import com.bz.bangzhu.callbck.StringCallbackDialog;
import com.bz.bangzhu.ui.v.LoginView;
import com.bz.bangzhu.utils.GsonUtils;
import com.bz.bangzhu.utils.HttpUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class LoginPresenter {

    Activity activity;
    HttpUtils http;
    LoginView view;

    public LoginPresenter(Activity activity,LoginView view){
        this.activity = activity;
        this.view  = view;
        // One HttpUtils is built from the activity here, and both login methods share it.
        http = new HttpUtils(activity);
    }

    public void postLogin(String account, String password){
        HashMap<String,String> httpParams = new HashMap<>();
        httpParams.put("account",account);
        httpParams.put("password",password);
        // The response stays a plain String, so the callback parses the JSON itself instead of
        // receiving a typed bean.
        http.postDataNoLogin("/api/index/login", httpParams, new StringCallbackDialog(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean baseBean = GsonUtils.gsonIntance().gsonToBean(response.body(),BaseBean.class);
                // Only code 1 counts as success. Any other code sends the server message to
                // view.error, and LoginData is never parsed.
                if (baseBean.getCode()==1){
                    LoginData loginData = GsonUtils.gsonIntance().gsonToBean(response.body(),LoginData.class);
                    view.sucessLogin(loginData.getData(),baseBean.getMsg());
                }else {
                    view.error(baseBean.getMsg());
                }
            }
        });
    }

    /**
     * This follows the same flow as postLogin against the thirdLogin path. The six profile fields
     * go into the map as given, and a HashMap accepts null values.
     */
    public void postThirdLogin(String openid,String register_type,String sex,String birthday,String nick_name,String photo_path){
        HashMap<String,String> httpParams = new HashMap<>();
        httpParams.put("openid",openid);
        httpParams.put("register_type",register_type);
        httpParams.put("sex",sex);
        httpParams.put("birthday",birthday);
        httpParams.put("nick_name",nick_name);
        httpParams.put("photo_path",photo_path);
        http.postDataNoLogin("/api/index/thirdLogin", httpParams, new StringCallbackDialog(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean baseBean = GsonUtils.gsonIntance().gsonToBean(response.body(),BaseBean.class);
                if (baseBean.getCode()==1){
                    LoginData loginData = GsonUtils.gsonIntance().gsonToBean(response.body(),LoginData.class);
                    view.sucessLogin(loginData.getData(),baseBean.getMsg());
                }else {
                    view.error(baseBean.getMsg());
                }
            }
        });
    }
}
