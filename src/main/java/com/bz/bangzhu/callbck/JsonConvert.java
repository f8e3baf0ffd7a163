/*
 * Converts an OkHttp response into T by reading the whole body as a string, closing the response,
 * then picking a parser by the target type. Plain classes go through parseClass, and any other
 * Type goes through parseType. Parameterized types go through parseParameterizedType, which
 * unwraps the ResponseBean envelope and turns a failing code into an exception. The target comes
 * from the constructor or, failing that, from a subclass's type argument.
 */
package com.bz.bangzhu.callbck;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.convert.StringConvert;

import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {
    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }


    @Override
    public T convertResponse(Response response) throws Throwable {

        // The body is read fully before the response is closed, so the parsers below work only on
        // the in-memory string.
        String body = new StringConvert().convertResponse(response);
        response.close();

        if (type == null) {
            if (clazz == null) {
                // Reached only when neither a type nor a class was given; it needs JsonConvert to
                // be subclassed with a concrete argument, and the result is cached in type.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(body, clazz);
            }
        }

        // For example, ResponseBean<List<Foo>> is a ParameterizedType and Foo.class is a Class.
        // Anything else, such as a generic array type, falls through to parseType.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(body, response.request().url().url().toString(), (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(body, (Class<?>) type);
        }

        return parseType(body, type);
    }


    private T parseClass(String body, Class<?> rawType) throws Exception {
        if (rawType == null) return null;


        JsonReader jsonReader = new JsonReader(new StringReader(body));
        // String, JSONObject and JSONArray are built straight from the body text; the reader
        // created above is used only for other classes.
        if (rawType == String.class) {
            return (T) body;
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(body);
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(body);
        } else {
            return Convert.fromJson(jsonReader, rawType);

        }
    }

    private T parseType(String body, Type type) throws Exception {
        if (type == null) return null;




        JsonReader jsonReader = new JsonReader(new StringReader(body));
        return Convert.fromJson(jsonReader, type);
    }


    private T parseParameterizedType(String body, String url, ParameterizedType type) throws Exception {
        if (type == null) return null;


        JsonReader jsonReader = new JsonReader(new StringReader(body));

        Type rawType = type.getRawType();                  //基类，例如：BaseBean<T>
        Type typeArgument = type.getActualTypeArguments()[0];  //泛型的实际类型，例如 BaseBean<List<T>>
        // Only the ResponseBean envelope gets the code check; any other generic type, such as
        // List<Foo>, is parsed as it is.
        if (rawType != ResponseBean.class) {
            return Convert.fromJson(jsonReader, type);
        } else {
            // For ResponseBean<Void> there is no data to parse, so the body is read as
            // SimpleResponse and converted with toResponseBean.
            if (typeArgument == Void.class) {
                SimpleResponse baseResponseBean = Convert.fromJson(jsonReader, SimpleResponse.class);
                return (T) baseResponseBean.toResponseBean();    //无数据类型,不需要解析data
            } else {
                // For example, ResponseBean<List<Foo>> is parsed in full, data included, before
                // code is checked.
                ResponseBean bean = Convert.fromJson(jsonReader, type);

                int code = bean.code;
                String msg = bean.msg;
                // Code 1 returns the bean. Any other code, -1 included, throws MyException with a
                // message such as {"code":2,"msg":"..."}, which sends the call to OkGo's error
                // callback; onSuccess dereferences the body, so it never gets a null one.
                if (code == 1) {          //请求成功
                    return (T) bean;
                } else {
                    throw new MyException("{\"code\":" + code + ",\"msg\":\"" + msg + "\"}");      //请求失败时，创建异常，走OkGo异常回调
                }
            }
        }
    }


}
