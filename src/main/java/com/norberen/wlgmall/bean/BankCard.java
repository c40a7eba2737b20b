/*
 * Holds one bank card's details; besides the card fields it has a selected flag, and it keeps
 * bankNo as a long alongside the separate String bankNoStr.
 */
package com.norberen.wlgmall.bean;

public class BankCard {

    public String isDel;
    public String bankname;
    public String cardNo;
    public String cityCode;
    public String bankClass;
    public String bankAccount;
    public String cardname;
    public int id;

    public String bankUrl;
    public int isdefault;
    public String userName;
    public String cardtype;
    public String addTime;
    public String cardlength;
    public long bankNo;
    public String bankNoStr;
    public String state;
    public String banknum;
    public String cardprefixnum;
    public String userId;
    public boolean selected;
}
