/*
 * Walks through calls to the JMessage IM client in three independent methods that take their
 * arguments from the shared instance fields. test1 covers login, registration, logout and the
 * login overload that lists devices. test2 covers user profiles, password and avatar changes, the
 * blacklist, the notification setting, entering and leaving conversations and the do-not-disturb
 * list. test3 creates, fetches and deletes single and group conversations and reads the unread
 * count. Calls that take a callback report through its gotResult method rather than through a
 * return value, while the conversation and count getters return directly.
 */
package com.bz.bangzhu.utils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetBlacklistCallback;
import cn.jpush.im.android.api.callback.GetNoDisurbListCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.DeviceInfo;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public class JMTest {
    private String username;
    private String pwd;
    private String appkey;
    private UserInfo info;
    /**
     * The same list is passed whole to both blacklist calls in test2, so the users that are added
     * are the ones then removed.
     */
    private List<String> usernames;
    /**
     * Numeric group ID used to enter, create, fetch and delete group conversations.
     */
    private long groupID;
    /**
     * Tells updateMyInfo which field of info to send.
     */
    private UserInfo.Field updateField;
    public void test1() {
        //登陆
        JMessageClient.login(username, pwd, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
        //注册
        JMessageClient.register(username, pwd, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
        //退出登出
        JMessageClient.logout();
        //获取已经登陆的设备的信息
        JMessageClient.login(username, pwd, new RequestCallback<List<DeviceInfo>>() {
            @Override
            public void gotResult(int status, String desc,
                                  List<DeviceInfo> deviceInfos) {
                // A nonzero status, a null list or an empty list returns here, so the get(0) calls
                // below never run on an empty list; for example, status 0 with an empty list stops
                // at this line. Only the first device is read.
                if (status != 0 || deviceInfos == null || deviceInfos.isEmpty()) return;
                //设备的唯一识别码
                deviceInfos.get(0).getDeviceID();
                //设备所属系统
                deviceInfos.get(0).getPlatformType();
                //设备在线情况
                deviceInfos.get(0).getOnlineStatus();
                //设备是否登陆
                deviceInfos.get(0).isLogin();
                //设备最后一次登陆的时间
                deviceInfos.get(0).getLastLoginTime();
                //设备登陆标识
                deviceInfos.get(0).getFlag();
            }
        });
    }
    public void test2() {
        //获取其他用户的信息
        JMessageClient.getUserInfo(username, appkey,
                new GetUserInfoCallback() {
                    @Override
                    public void gotResult(int status, String desc,
                                          UserInfo userInfo) {
                        //status为状态码，userInfo为获取到的用户信息
                    }
                });
        //获取自己的信息
        JMessageClient.getMyInfo();
        //更新自己的信息
        JMessageClient.updateMyInfo(updateField, info, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
            }
        });
        //修改用户登陆密码
        JMessageClient.updateUserPassword("oldPwd", "newPwd",
                new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                    }
                });
        //修改用户头像
        JMessageClient.updateUserAvatar(null, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
        //将一些用户添加到黑名单中
        JMessageClient.addUsersToBlacklist(usernames,
                new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                    }
                });
        //从黑名单中移除某些用户
        JMessageClient.delUsersFromBlacklist(usernames,
                new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                    }
                });
        //获取黑名单中的用户，获取到的内容在第三个参数中
        JMessageClient.getBlacklist(new GetBlacklistCallback() {
            @Override
            public void gotResult(int status, String desc,
                                  List<UserInfo> blackUsers) {
                //blackUsers是获取到的黑名单用户
            }
        });
        //设置接受消息的通知方式
        JMessageClient.setNotificationFlag(0);
        //获取当前设备的通知方式
        JMessageClient.getNotificationFlag();
        //进入某个单独的对话,username是要进入对话的用户的username
        JMessageClient.enterSingleConversation(username, appkey);
        //进入某个群组
        JMessageClient.enterGroupConversation(groupID);
        //退出对话
        JMessageClient.exitConversation();
        //获取免打扰列表
        JMessageClient.getNoDisturblist(new GetNoDisurbListCallback() {
            // Users and groups arrive in two separate lists in one callback.
            @Override
            public void gotResult(int status, String desc,
                                  List<UserInfo> userList,
                                  List<GroupInfo> groupList) {
                //获取到的GroupInfo和UserInfo在对应的list中
            }
        });
    }
    /**
     * Single conversations are addressed by username plus appkey, and group conversations by the
     * numeric groupID.
     */
    public void test3() {
        //创建单独的对话
        Conversation.createSingleConversation(username, appkey);
        //创建一个群聊的对话。参数是群唯一标识
        Conversation.createGroupConversation(groupID);
        //获取所有与登陆用户有聊天记录的list。聊天列表
        JMessageClient.getConversationList();
        //获取单个会话
        JMessageClient.getSingleConversation(username, appkey);
        //获取一个群组的会话（注意这里传的是群组的ID非群组名）
        JMessageClient.getGroupConversation(groupID);
        //删除与某个用户的对话
        JMessageClient.deleteSingleConversation(username);
        //删除一个群聊对话
        JMessageClient.deleteGroupConversation(groupID);
        //获取所有未读消息数
        JMessageClient.getAllUnReadMsgCount();
    }
}
