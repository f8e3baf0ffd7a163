/*
 * Receives a need's detail data, its comment list and errors. It also receives the messages from
 * applying, collecting, caring, zan and deleting the need.
 */
package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.CommentListData;
import com.bz.bangzhu.bean.NeedDetailData;

import java.util.ArrayList;

public interface NeedDetailView {

    void sucessNeedDetail(NeedDetailData message);

    void sucessApply(String message);

    void sucessAddCollect(String message);

    void sucessOffCollect(String message);

    void sucessCommentList(ArrayList<CommentListData> commentList);

    /**
     * Comment-level results (delete, zan, off-zan) carry the comment's position. The need-level
     * results pass only the message.
     */
    void sucessOffComment(String message, int position);

    void sucessAddCare(String message);

    void sucessOffCare(String message);

    void sucessZan(String message, int position);

    void sucessOffZan(String message, int position);

    void sucessDelNeed(String message);

    void error(String message);
}
