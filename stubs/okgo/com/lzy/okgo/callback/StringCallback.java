// Stand-in for OkGo 3 (not served by any registry): callback whose body is the response text.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.StringConvert;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(Response response) throws Throwable {
        String s = new StringConvert().convertResponse(response);
        response.close();
        return s;
    }
}
