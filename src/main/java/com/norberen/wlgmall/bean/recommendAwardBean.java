/*
 * Referral summary: recommend, standard and investment counts, plus total brokerage.
 */
package com.norberen.wlgmall.bean;

/**
 * 功能：    这是推荐有奖的bean
 */
public class recommendAwardBean {
    public int recommendCount;
    public double brokerage;
    public int standardCount;
    public int investmentCount;
}
