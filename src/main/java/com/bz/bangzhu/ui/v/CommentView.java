/*
 * Receives a comment list and the messages from posting a comment or a zan. Unlike
 * CommentListView, no position is passed.
 */
package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.CommentListData;

import java.util.ArrayList;

public interface CommentView {
    void error(String message);
    void sucessComment(String message);
    void sucessCommentList(ArrayList<CommentListData> commentList);
    void sucessZan(String message);
}
