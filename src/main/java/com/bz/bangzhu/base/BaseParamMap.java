/*
 * Parameter map that starts out holding the stored user token under "token" when that token is not
 * empty.
 */
package com.bz.bangzhu.base;

import android.text.TextUtils;

import java.util.HashMap;

public class BaseParamMap extends HashMap<String,String>{

    public BaseParamMap() {
        if(!TextUtils.isEmpty(BaseApplication.getInstance().getUserToken())){
            this.put("token", BaseApplication.getInstance().getUserToken());
        }
    }

}
