/*
 * OkGo callback that turns a response body into T by handing it to JsonConvert, without holding a
 * Context. The target type comes from the Type or Class constructor argument, or else from the
 * subclass's type argument.
 */
package com.bz.bangzhu.callbck;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallbackNoBindContext<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;
    public JsonCallbackNoBindContext() {
    }
    public JsonCallbackNoBindContext(Type type) {
        this.type = type;
    }

    public JsonCallbackNoBindContext(Class<T> clazz) {
        this.clazz = clazz;
    }


    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);


    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // With neither argument given, the callback must be subclassed with a concrete
                // type argument. For example, new JsonCallbackNoBindContext<Foo>(){} yields Foo.
                // The result is stored in type, so later calls skip this lookup.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return new JsonConvert<T>(clazz).convertResponse(response);
            }
        }
        return new JsonConvert<T>(type).convertResponse(response);
    }
}
