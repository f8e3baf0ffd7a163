/*
 * Callback for advertising results: a plain success message, an error, or the loaded ad list.
 */
package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.AdListData;

import java.util.ArrayList;

public interface AdView {
    void sucess(String str);
    void error(String str);
    void sucessAdList(ArrayList<AdListData> adListData);
}
