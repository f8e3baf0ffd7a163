// Stand-in for JMessage's JMessageClient (working in-process replacement): IM users, single conversations, messages,
// note names, blacklist and no-disturb kept in this JVM (model.InProcess); callbacks run on the main looper.
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.callback.GetBlacklistCallback;
import cn.jpush.im.android.api.callback.GetNoDisurbListCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.DeviceInfo;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.InProcess;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JMessageClient {
    private static int notificationFlag;

    public static void init(Context context) {
    }

    public static void init(Context context, boolean msgRoaming) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void registerEventReceiver(Object receiver) {
        InProcess.register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        InProcess.unregister(receiver);
    }

    /**
     * The password is ignored and success is always reported, even for a name that already exists,
     * where JMessage rejects a duplicate registration with an error.
     */
    public static void register(String userName, String password, BasicCallback callback) {
        InProcess.user(userName);
        InProcess.main(() -> callback.gotResult(0, "Success"));
    }

    /**
     * The password is not checked here, unlike JMessage, whose login fails on a wrong password.
     */
    public static void login(String userName, String password, BasicCallback callback) {
        InProcess.login(userName);
        InProcess.run(callback, () -> { });
    }

    public static void login(String userName, String password, RequestCallback<List<DeviceInfo>> callback) {
        InProcess.login(userName);
        List<DeviceInfo> devices = Collections.singletonList(new DeviceInfo());
        InProcess.main(() -> callback.gotResult(0, "Success", devices));
    }

    public static void logout() {
        InProcess.logout();
    }

    public static UserInfo getMyInfo() {
        return InProcess.me();
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        getUserInfo(userName, null, callback);
    }

    /** Every non-empty user name exists. */
    public static void getUserInfo(String userName, String appKey, GetUserInfoCallback callback) {
        UserInfo info = userName == null || userName.isEmpty() ? null : InProcess.user(userName);
        InProcess.main(() -> callback.gotResult(info == null ? 898002 : 0, info == null ? "user not exist" : "Success", info));
    }

    /**
     * Only the nickname is copied, for Field.nickname or Field.all; other fields the JMessage
     * server would update are dropped here.
     */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        InProcess.run(callback, () -> {
            if (field == UserInfo.Field.nickname || field == UserInfo.Field.all) {
                InProcess.me().setNickname(info.getNickname());
            }
        });
    }

    /**
     * The password is neither checked nor changed here.
     */
    public static void updateUserPassword(String oldPassword, String newPassword, BasicCallback callback) {
        InProcess.run(callback, () -> { });
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        InProcess.run(callback, () -> InProcess.setAvatar(avatar));
    }

    public static List<Conversation> getConversationList() {
        return InProcess.conversations();
    }

    public static int getAllUnReadMsgCount() {
        int count = 0;
        for (Conversation conv : InProcess.conversations()) {
            count += conv.getUnReadMsgCnt();
        }
        return count;
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return InProcess.conversation(userName, false);
    }

    /**
     * Groups are not kept here: no group conversation is ever found and none can be deleted, while
     * JMessage supports group chats.
     */
    public static Conversation getGroupConversation(long groupId) {
        return null;
    }

    public static boolean deleteSingleConversation(String userName) {
        return InProcess.deleteConversation(userName);
    }

    public static boolean deleteSingleConversation(String userName, String appKey) {
        return InProcess.deleteConversation(userName);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return false;
    }

    public static Message createSingleTextMessage(String userName, String appKey, String text) {
        Conversation conv = InProcess.conversation(userName, true);
        return conv == null ? null : conv.createSendMessage(new TextContent(text));
    }

    public static void sendMessage(Message message) {
        InProcess.send(message);
    }

    public static void addUsersToBlacklist(List<String> userNames, BasicCallback callback) {
        InProcess.run(callback, () -> InProcess.block(userNames, true));
    }

    public static void delUsersFromBlacklist(List<String> userNames, BasicCallback callback) {
        InProcess.run(callback, () -> InProcess.block(userNames, false));
    }

    public static void getBlacklist(GetBlacklistCallback callback) {
        List<UserInfo> list = InProcess.list(true);
        InProcess.main(() -> callback.gotResult(0, "Success", list));
    }

    public static void getNoDisturblist(GetNoDisurbListCallback callback) {
        List<UserInfo> list = InProcess.list(false);
        InProcess.main(() -> callback.gotResult(0, "Success", list, new ArrayList<GroupInfo>()));
    }

    public static void setNotificationFlag(int flag) {
        notificationFlag = flag;
    }

    public static int getNotificationFlag() {
        return notificationFlag;
    }

    /** Entering or leaving a conversation only silences its notifications, and none are shown here. */
    public static void enterSingleConversation(String userName, String appKey) {
    }

    public static void enterGroupConversation(long groupId) {
    }

    public static void exitConversation() {
    }
}
