/*
 * Process-wide holder set up before any screen. onCreate opens the "bangzhu" preferences, restores
 * the user from stored JSON, starts the storage, push, IM, MobSDK and album libraries, and then
 * tries the IM login. The raw JSON under KEY_USER_INFO is the one source for both the parsed
 * userInfo cache and the im_account read during IM login, and saveUserInfoStr keeps the two in
 * step. The getters turn a missing user into fixed guest values, so callers need no null check on
 * the user.
 */
package com.bz.bangzhu.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ImageView;

import com.activeandroid.ActiveAndroid;
import com.bumptech.glide.Glide;
import com.bz.bangzhu.bean.UserInfo;
import com.bz.bangzhu.msg.jiguang.database.UserEntry;
import com.bz.bangzhu.utils.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mob.MobSDK;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/**
 * 应用入口：初始化第三方库，保存登录用户（/api/user/getUserInfo的原始返回）和当前定位
 */
public class BaseApplication extends Application {

    private static final String KEY_USER_INFO = "userInfo";

    private static BaseApplication instance;
    public static Context mContext;

    //定位结果，由BaseMapFragment写入
    public static double lat;
    public static double lng;
    public static String address;
    public static String cityCode;
    public static String cityName;

    //群聊中@我、@所有人的消息，key为群id
    public static Map<Long, Boolean> isAtMe = new HashMap<>();
    public static Map<Long, Boolean> isAtall = new HashMap<>();

    private SharedPreferences sp;
    /**
     * Parsed copy of the stored JSON. It is null when no user is saved, and every getter below
     * treats that as a guest.
     */
    private UserInfo userInfo;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = this;
        // Preferences and userInfo must load before setJMessageLogin at the end of onCreate,
        // because that method reads both.
        sp = getSharedPreferences("bangzhu", MODE_PRIVATE);
        userInfo = parseUserInfo(sp.getString(KEY_USER_INFO, null));
        ActiveAndroid.initialize(this);
        JPushInterface.init(this);
        JMessageClient.init(this);
        MobSDK.init(this);
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new AlbumLoader() {
            @Override
            public void load(ImageView imageView, AlbumFile albumFile) {
                // An AlbumFile is shown through the path overload, so both overloads load through
                // Glide.
                load(imageView, albumFile.getPath());
            }

            @Override
            public void load(ImageView imageView, String url) {
                Glide.with(imageView.getContext()).load(url).into(imageView);
            }
        }).build());
        setJMessageLogin();
    }

    private UserInfo parseUserInfo(String json) {
        // Null or empty JSON gives null, which means logged out.
        return TextUtils.isEmpty(json) ? null : GsonUtils.gsonIntance().gsonToBean(json, UserInfo.class);
    }

    //保存用户信息原始json，传null为退出登录；登录后IM未登录时一并登录
    public void saveUserInfoStr(String json) {
        if (json == null) {
            // Logout drops the key, so the next launch restores no user.
            sp.edit().remove(KEY_USER_INFO).apply();
        } else {
            sp.edit().putString(KEY_USER_INFO, json).apply();
        }
        // The cache is refreshed after the write, so setJMessageLogin below sees the new user and
        // reads the same JSON.
        userInfo = parseUserInfo(json);
        // The login is skipped when the IM client already reports a current user.
        if (json != null && JMessageClient.getMyInfo() == null) {
            setJMessageLogin();
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    private UserInfo.DataBean getLoginUser() {
        return userInfo == null ? null : userInfo.getData();
    }

    public String getUserToken() {
        UserInfo.DataBean user = getLoginUser();
        // Guests and users without a token both get an empty string.
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    //游客为-1：没有用户用这个id，点赞等处的Integer.parseInt也不会出错
    public String getUserId_2() {
        UserInfo.DataBean user = getLoginUser();
        // Example: a user with id 25 gives "25", and no saved user gives "-1".
        return user == null ? "-1" : String.valueOf(user.getId());
    }

    public String getUserHeadimg() {
        UserInfo.DataBean user = getLoginUser();
        return user == null ? "" : user.getPhoto_path();
    }

    public String getUserName() {
        UserInfo.DataBean user = getLoginUser();
        return user == null ? "" : user.getNick_name();
    }

    public String getUserPhone() {
        UserInfo.DataBean user = getLoginUser();
        return user == null ? "" : user.getTel();
    }

    public int getUserSex() {
        UserInfo.DataBean user = getLoginUser();
        return user == null ? 0 : user.getSex();
    }

    //用用户的im_account登录极光IM，首次登录时在本地建用户表记录
    public void setJMessageLogin() {
        // A non-null user means the stored JSON was non-empty and parsed, so the parse below has
        // input.
        if (getLoginUser() == null) {
            return;
        }
        // im_account is read from the raw JSON, not from the UserInfo bean. A missing or JSON-null
        // value ends the login quietly.
        JsonElement im = JsonParser.parseString(sp.getString(KEY_USER_INFO, null)).getAsJsonObject().getAsJsonObject("data").get("im_account");
        if (im == null || im.isJsonNull()) {
            return;
        }
        String account = im.getAsString();
        // The same account string is passed as both user name and password.
        JMessageClient.login(account, account, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                // A non-zero status is a failed login, and nothing retries it.
                if (status != 0) {
                    return;
                }
                //会话列表、聊天标题和搜索都读IM用户的昵称，登录后设为应用的昵称
                cn.jpush.im.android.api.model.UserInfo myInfo = JMessageClient.getMyInfo();
                myInfo.setNickname(getUserName());
                // No callback is passed, so the result of the nickname update is ignored.
                JMessageClient.updateMyInfo(cn.jpush.im.android.api.model.UserInfo.Field.nickname, myInfo, null);
                // The local UserEntry row is saved once per IM user and app key. Later logins find
                // it and skip the save.
                if (getUserEntry() == null) {
                    new UserEntry(account, myInfo.getAppKey()).save();
                }
            }
        });
    }

    public static UserEntry getUserEntry() {
        // Returns null when the IM client has no current user, for example before login completes.
        cn.jpush.im.android.api.model.UserInfo myInfo = JMessageClient.getMyInfo();
        return myInfo == null ? null : UserEntry.getUser(myInfo.getUserName(), myInfo.getAppKey());
    }
}
