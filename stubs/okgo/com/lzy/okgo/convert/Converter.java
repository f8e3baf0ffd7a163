// Stand-in for OkGo 3 (not served by any registry): turns an OkHttp response into T (worker thread).
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
