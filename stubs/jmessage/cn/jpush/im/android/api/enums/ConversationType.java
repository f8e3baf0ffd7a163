// Stand-in for JMessage's ConversationType (working in-process replacement).
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group, chatroom
}
