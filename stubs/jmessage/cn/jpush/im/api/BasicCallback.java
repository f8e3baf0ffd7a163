// Stand-in for JMessage's BasicCallback (working in-process replacement): result of an IM call.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
