package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.LoginData;

public interface LoginView {

    /**
     * The server's message is passed together with the login data.
     */
    void sucessLogin(LoginData.DataBean data, String msg);

    void error(String string);
}
