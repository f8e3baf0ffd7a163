// Stand-in for OkGo 3 (not served by any registry): a request built up in a chain and run on OkHttp's async call.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    protected abstract okhttp3.Request generateRequest(RequestBody body);

    protected abstract RequestBody generateRequestBody();

    public void execute(Callback<T> callback) {
        OkGo okGo = OkGo.getInstance();
        Call call = okGo.getOkHttpClient().newCall(generateRequest(generateRequestBody()));
        Runnable start = () -> {
            callback.onStart(this);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    deliver(callback, Response.error(e, null));
                }

                @Override
                public void onResponse(Call c, okhttp3.Response response) {
                    // Every non-2xx status becomes an error here, while the library fails only 404
                    // and codes from 500 up and hands other statuses to the converter.
                    if (!response.isSuccessful()) {
                        response.close();
                        deliver(callback, Response.error(new IOException("HTTP " + response.code()), response));
                        return;
                    }
                    Response<T> result;
                    try {
                        result = Response.success(callback.convertResponse(response), response);
                    } catch (Throwable t) {
                        result = Response.error(t, response);
                    }
                    deliver(callback, result);
                }
            });
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else okGo.getDelivery().post(start);
    }

    private void deliver(Callback<T> callback, Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.getException() == null) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
