/*
 * Login response. code and msg come from BaseBean, and the nested data holds the token string.
 */
package com.bz.bangzhu.bean;

import com.bz.bangzhu.base.BaseBean;

public class LoginData extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
