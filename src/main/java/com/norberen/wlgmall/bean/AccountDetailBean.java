/*
 * One account-change row: usable balance, integral, user id, description and time.
 */
package com.norberen.wlgmall.bean;

public class AccountDetailBean {
    public double usableSum;
    //账户变动类型
    public int type;
    public int userId;
    public double integral;
    public String logDesc;

    //毫秒
    public long createTime;
}
