/*
 * Delivers comment lists, user home data and errors. Zan and off-zan results pass the affected
 * comment's position along with the message.
 */
package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.CommentListData;
import com.bz.bangzhu.bean.UserHomeData;

import java.util.ArrayList;

public interface CommentListView {
    void sucessCommentList(ArrayList<CommentListData> commentList);
    void sucessZan(String message, int position);
    void sucessOffZan(String message, int position);
    void sucessUserHome(UserHomeData message);
    void error(String message);
}
