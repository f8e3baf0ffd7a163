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

    void sucessAdShow(ArrayList<AdShowData> data, String type);
    void sucessKaiping(KaipingData message);

    void sucessIndex(IndexData message);

    /**
     * The row's position is handed back together with the care or un-care message.
     */
    void sucessAddCare(String msg, int position);
    void sucessOffCare(String msg, int position);

    /**
     * The red packet's id and its issuer's photo and nick name are passed alongside the data.
     */
    void sucessRed(GetRedData.DataBean data, String id, String photo, String nickName);

    void sucessCoupon(GetRedData.DataBean message, String messages);
}
