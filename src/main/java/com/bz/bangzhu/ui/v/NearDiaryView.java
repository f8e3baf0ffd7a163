package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.NearBy2Data;

import java.util.ArrayList;

/**
 * Nearby list results and actions.
 */
public interface NearDiaryView {
    void sucessNearby(ArrayList<NearBy2Data> message);

    /**
     * Position and index together locate the liked entry, and zanId comes back with it.
     */
    void sucessZan(String message, int position, int index, String zanId);

    void sucessOffZan(String message, int position, int index, String zanId);

    void error(String message);

    void sucessComment(String message);

    void sucessAddCollect(String message, int position);

    void sucessOffCollect(String message, int position);

    void sucessDel(String message, int position);
}
