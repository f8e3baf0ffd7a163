/*
 * Contact entry built through its constructor. name, note and phone have no setters, so changing
 * one needs a new object.
 */
package com.bz.bangzhu.bean;

public class ContactsData {

    private String name;
    private String note;
    private String phone;

    public ContactsData(String name, String note, String phone) {
        this.name = name;
        this.note = note;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPhone() {
        return phone;
    }
}
