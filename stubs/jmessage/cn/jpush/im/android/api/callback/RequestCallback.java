// Stand-in for JMessage's RequestCallback (working in-process replacement).
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {
    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
