/*
 * Read-only profile summary with grade, counters and balance, filled by reflection keyed on field
 * names; unlike UserInfo it has no envelope and no nested data object.
 */
package com.bz.bangzhu.bean;

public class UserInfoData {

    private String token;
    private int grade;
    /**
     * grade is an int while grade_end_time is text, so any expiry check must parse the time first.
     */
    private String grade_end_time;
    private String number;
    private String photo_path;
    private int sex;
    private String nick_name;
    private String sign;
    private String zhiye;
    private int kaopu;
    private int service_count;
    /**
     * Counters are ints that read as 0 when their keys are missing, which cannot be told apart
     * from a real zero.
     */
    private int care_num;
    private int fans_num;
    private int today_visit;
    private String balance;

    public String getToken() {
        return token;
    }

    public int getGrade() {
        return grade;
    }

    public String getGrade_end_time() {
        return grade_end_time;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public int getSex() {
        return sex;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSign() {
        return sign;
    }

    public String getZhiye() {
        return zhiye;
    }

    public int getKaopu() {
        return kaopu;
    }

    public int getService_count() {
        return service_count;
    }

    public int getCare_num() {
        return care_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public int getToday_visit() {
        return today_visit;
    }

    public String getBalance() {
        return balance;
    }
}
