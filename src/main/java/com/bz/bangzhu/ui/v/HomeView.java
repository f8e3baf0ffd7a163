package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.AdShowData;
import com.bz.bangzhu.bean.GetRedData;
import com.bz.bangzhu.bean.IndexData;
import com.bz.bangzhu.bean.KaipingData;

import java.util.ArrayList;

/**
 * Home screen results.
 */
public interface HomeView {
    void error(String message);

    void sucessAdShow(ArrayList<AdShowData> message, String messages);
    void sucessKaiping(KaipingData message);

    void sucessIndex(IndexData message);

    /**
     * Status is handed back together with the care or un-care message.
     */
    void sucessAddCare(String message, int status);
    void sucessOffCare(String message, int status);

    /**
     * Start and end are passed alongside the data and the message.
     */
    void sucessRed(GetRedData.DataBean message, String messages, String start, String end);

    void sucessCoupon(GetRedData.DataBean message, String messages);
}
