/*
 * Delivers the location list and the messages from setting a default, editing and deleting. Only
 * the delete result also carries the entry's position.
 */
package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.LocationListData;

import java.util.ArrayList;

public interface LocationView {
    void error(String message);
    void sucessLocationList(ArrayList<LocationListData> locationList);
    void sucessDefault(String message);
    void sucessEdit(String message);
    void sucessDel(String message, int position);
}
