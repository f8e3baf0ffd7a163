/*
 * ActiveAndroid model for a friend stored in the local friends table, tied to its owning local
 * user through the User column. getFriend looks up one row by username, app key and the owner's
 * id. It returns null at once when no user is given.
 */
package com.bz.bangzhu.msg.jiguang.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * 本地保存的好友
 */
@Table(name = "friends")
public class FriendEntry extends Model {

    @Column(name = "Username")
    public String username;

    @Column(name = "AppKey")
    public String appKey;

    @Column(name = "Avatar")
    public String avatar;

    @Column(name = "DisplayName")
    public String displayName;

    @Column(name = "NickName")
    public String nickName;

    @Column(name = "NoteName")
    public String noteName;

    @Column(name = "Letter")
    public String letter;

    @Column(name = "User")
    public UserEntry user;

    public static FriendEntry getFriend(UserEntry user, String username, String appKey) {
        if (user == null) {
            return null;
        }
        // ActiveAndroid joins chained where clauses with AND. executeSingle returns the first
        // match, or null when nothing matches.
        return new Select().from(FriendEntry.class).where("Username = ?", username).where("AppKey = ?", appKey).where("User = ?", user.getId()).executeSingle();
    }
}
