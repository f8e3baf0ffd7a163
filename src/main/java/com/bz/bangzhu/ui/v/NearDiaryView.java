package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.NearBy2Data;

import java.util.ArrayList;

/**
 * Nearby list results and actions.
 */
public interface NearDiaryView {
    void sucessNearby(ArrayList<NearBy2Data> message);

    /**
     * The liked entry's position comes back with the liking user's id and photo.
     */
    void sucessZan(String msg, int position, int user_id, String photo_path);

    void sucessOffZan(String msg, int position, int user_id, String photo_path);

    void error(String message);

    void sucessComment(String message);

    void sucessAddCollect(String message, int position);

    void sucessOffCollect(String message, int position);

    void sucessDel(String message, int position);
}
