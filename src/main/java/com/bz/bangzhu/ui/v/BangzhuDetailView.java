/*
 * Receives a user's home data, plus the messages from the care, off-care and Bg actions, or an
 * error.
 */
package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.UserHomeData;

public interface BangzhuDetailView {
    void sucessBangzhuDetail(UserHomeData message);
    void sucessAddCare(String message);
    void sucessOffCare(String message);
    void sucessBg(String message);
    void error(String message);
}
