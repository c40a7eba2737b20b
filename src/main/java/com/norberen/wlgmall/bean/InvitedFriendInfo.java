/*
 * One invited friend's name, income, invest platform and time, all stored as strings and set by
 * the constructor.
 */
package com.norberen.wlgmall.bean;

public class InvitedFriendInfo {
    public String name;
    public String income;
    public String investPlatform;
    public String time;

    public InvitedFriendInfo(String name, String income, String investPlatform, String time) {
        this.name = name;
        this.income = income;
        this.investPlatform = investPlatform;
        this.time = time;
    }
}
