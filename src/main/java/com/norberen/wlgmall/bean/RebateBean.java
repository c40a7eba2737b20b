/*
 * Plain data holder for one rebate entry, with every field public and mutable.
 */
package com.norberen.wlgmall.bean;

public class RebateBean {
    public String content;
    public int id;
    public String logo;
    public String sketch1;
    public String sketch2;
    public String title;
    public int wangzuanRecordId;
    public String[] sketch1s;
}
