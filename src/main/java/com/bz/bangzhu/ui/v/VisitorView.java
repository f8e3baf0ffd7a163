package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.VisitorListData;

import java.util.ArrayList;

/**
 * Visitor list results.
 */
public interface VisitorView {

    void error(String message);
    void sucessVisitorList(ArrayList<VisitorListData> visitorList);
    /**
     * The visit's position and the entry's position within it are passed back with the delete
     * result.
     */
    void sucessDel(String msg, int position, int positionChild);
}
