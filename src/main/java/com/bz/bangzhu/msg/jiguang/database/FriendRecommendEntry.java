/*
 * ActiveAndroid model for a friend request stored in the friend_recommends table and owned by a
 * local UserEntry. getEntry finds one row by username, app key and owner id, and returns null when
 * the user is null. UserEntry.getRecommends reads the same User column in the other direction.
 */
package com.bz.bangzhu.msg.jiguang.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * 本地保存的好友推荐（好友申请）
 */
@Table(name = "friend_recommends")
public class FriendRecommendEntry extends Model {

    @Column(name = "Username")
    public String username;

    @Column(name = "AppKey")
    public String appKey;

    @Column(name = "Avatar")
    public String avatar;

    @Column(name = "DisplayName")
    public String displayName;

    @Column(name = "Reason")
    public String reason;

    @Column(name = "State")
    public String state;

    @Column(name = "User")
    public UserEntry user;

    public static FriendRecommendEntry getEntry(UserEntry user, String username, String appKey) {
        if (user == null) {
            return null;
        }
        // ActiveAndroid joins chained where clauses with AND. executeSingle gives the first match,
        // or null when nothing matches.
        return new Select().from(FriendRecommendEntry.class).where("Username = ?", username).where("AppKey = ?", appKey).where("User = ?", user.getId()).executeSingle();
    }
}
