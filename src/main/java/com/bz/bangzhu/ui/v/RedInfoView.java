/*
 * Receives a red packet's info, its comment list and errors. It also receives the messages from
 * zan and off-zan on the packet itself and from posting a comment.
 */
package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.CommentListData;
import com.bz.bangzhu.bean.RedInfoData;

import java.util.ArrayList;

public interface RedInfoView {
    void error(String message);
    void sucessRedInfo(RedInfoData message);
    void sucessIssueZan(String message);
    void sucessOffIssueZan(String message);
    void sucessComment(String message);
    void sucessCommentList(ArrayList<CommentListData> commentList);
    /**
     * Per-comment zan, off-zan and delete results carry the comment's position. The packet-level
     * zan results do not.
     */
    void sucessCommentZan(String message, int position);
    void sucessOffCommentZan(String message, int position);
    void sucessOffComment(String message, int position);
}
