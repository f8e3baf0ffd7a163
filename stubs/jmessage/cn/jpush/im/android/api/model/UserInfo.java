// Stand-in for JMessage's UserInfo (working in-process replacement): a user of the in-process registry with the
// note names, no-disturb flags, blacklist and conversations it owns.
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Note names, no-disturb flags and blacklists live in the logged-in user's maps. getAppKey always
 * gives the fixed in-process key, where JMessage gives the user's own app key.
 * removeFromFriendList does nothing but answer the callback, where JMessage removes the user from
 * the friend list.
 */
public class UserInfo {
    public enum Field {
        nickname, birthday, signature, gender, region, address, extras, all
    }

    final String userName;
    private final long userID;
    private String nickname;
    File avatar;
    final Map<String, String> notes = new HashMap<>();
    final Set<String> noDisturb = new HashSet<>();
    final Set<String> blacklist = new HashSet<>();
    final Map<String, Conversation> convs = new LinkedHashMap<>();

    UserInfo(String userName, long userID) {
        this.userName = userName;
        this.userID = userID;
        this.nickname = userName;
    }

    Conversation conversation(UserInfo peer) {
        Conversation conv = convs.get(peer.userName);
        if (conv == null) {
            convs.put(peer.userName, conv = new Conversation(this, peer));
        }
        return conv;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return InProcess.APP_KEY;
    }

    public long getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNotename() {
        UserInfo me = InProcess.me;
        return me == null || !me.notes.containsKey(userName) ? "" : me.notes.get(userName);
    }

    public void updateNoteName(String noteName, BasicCallback callback) {
        InProcess.run(callback, () -> InProcess.me.notes.put(userName, noteName));
    }

    public String getDisplayName() {
        String name = getNotename();
        return !name.isEmpty() ? name : nickname != null && !nickname.isEmpty() ? nickname : userName;
    }

    public File getAvatarFile() {
        return avatar;
    }

    public String getAvatar() {
        return avatar == null ? null : avatar.getAbsolutePath();
    }

    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        Bitmap bitmap = avatar == null ? null : BitmapFactory.decodeFile(avatar.getAbsolutePath());
        InProcess.main(() -> callback.gotResult(0, "Success", bitmap));
    }

    public int getNoDisturb() {
        UserInfo me = InProcess.me;
        return me != null && me.noDisturb.contains(userName) ? 1 : 0;
    }

    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        InProcess.run(callback, () -> {
            if (noDisturb == 1) {
                InProcess.me.noDisturb.add(userName);
            } else {
                InProcess.me.noDisturb.remove(userName);
            }
        });
    }

    public void removeFromFriendList(BasicCallback callback) {
        InProcess.run(callback, () -> { });
    }
}
