/*
 * Result callback for the picker; SelectAddressDialog calls only setAreaString, and it passes
 * empty strings for hidden levels.
 */
package com.bz.bangzhu.msg.jiguang.utils.citychoose.view.myinterface;

/**
 * 地址选择结果回调
 */
public interface SelectAddressInterface {
    void setAreaString(String province, String city, String district);

    void setTime(String time);

    void setGender(String gender);
}
