package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.LoginData;

public interface LoginView {

    /**
     * Status is passed together with the login data.
     */
    void sucessLogin(LoginData.DataBean message, String status);

    void error(String string);
}
