/*
 * One VIP level row: grade, level, tag and number strings, set by the constructor.
 */
package com.norberen.wlgmall.bean;

public class VipLevelBean {
    public String grade;
    public String level;
    public String tag;
    public String number;

    public VipLevelBean(String grade, String level, String tag, String number) {
        this.grade = grade;
        this.level = level;
        this.tag = tag;
        this.number = number;
    }
}
