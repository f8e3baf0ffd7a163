// Stand-in for JMessage's MessageDirect (working in-process replacement).
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
