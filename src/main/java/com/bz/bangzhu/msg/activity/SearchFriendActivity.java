package com.bz.bangzhu.msg.activity;

/**
 * 搜索用户的旧名称（绑定SearchFriendActivity_ViewBinding），与SearchAddFriendActivity同一屏
 */
public class SearchFriendActivity extends SearchAddFriendActivity {
}
