// Stand-in for OkGo 3 (not served by any registry): Callback with empty default steps.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.OkLogger;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
        OkLogger.e(String.valueOf(response.getException()));
    }

    @Override
    public void onFinish() {
    }
}
