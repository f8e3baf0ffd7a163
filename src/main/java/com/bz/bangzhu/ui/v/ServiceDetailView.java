/*
 * Receives a service's detail data, its comment list and errors. It also receives the messages
 * from paying, collecting, caring and deleting the service.
 */
package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.CommentListData;
import com.bz.bangzhu.bean.ServiceDetailData;

import java.util.ArrayList;

public interface ServiceDetailView {

    void sucessServiceDetail(ServiceDetailData message);

    void sucessPay(String message);

    void sucessAddCollect(String message);

    void sucessOffCollect(String message);

    void sucessCommentList(ArrayList<CommentListData> commentList);

    void sucessAddCare(String message);

    void sucessOffCare(String message);

    void sucessDelSevice(String message);

    /**
     * Comment-level zan, off-zan and delete results carry the comment's position. The
     * service-level results pass only the message.
     */
    void sucessZan(String message, int position);

    void sucessOffZan(String message, int position);

    void sucessOffComment(String message, int position);

    void error(String message);
}
