/*
 * ActiveAndroid model for a local login, identified by username and app key. getUser finds one row
 * by both columns. getRecommends returns the FriendRecommendEntry rows whose User column points at
 * this row.
 */
package com.bz.bangzhu.msg.jiguang.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * 本地保存的极光登录用户
 */
@Table(name = "users")
public class UserEntry extends Model {

    @Column(name = "Username")
    public String username;

    @Column(name = "AppKey")
    public String appKey;

    /**
     * ActiveAndroid needs a no-argument constructor to build rows from query results.
     */
    public UserEntry() {
    }

    public UserEntry(String username, String appKey) {
        this.username = username;
        this.appKey = appKey;
    }

    public static UserEntry getUser(String username, String appKey) {
        return new Select().from(UserEntry.class).where("Username = ?", username).where("AppKey = ?", appKey).executeSingle();
    }

    public List<FriendRecommendEntry> getRecommends() {
        // Looks up recommendations by this row's id in their User column, so the row must already
        // be saved to have an id.
        return getMany(FriendRecommendEntry.class, "User");
    }
}
