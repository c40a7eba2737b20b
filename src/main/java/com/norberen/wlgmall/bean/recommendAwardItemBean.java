/*
 * One referral reward row: amount, nickname and creation time as a long.
 */
package com.norberen.wlgmall.bean;

public class recommendAwardItemBean {
    //佣金
    public double totalAmount;
    //推荐人
    public String nickName;
    //时间
    public long createTime;
}
