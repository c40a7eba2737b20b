/*
 * Plain holder of one record detail; buyNum and luckyNo are strings and type is an int.
 */
package com.norberen.wlgmall.bean;

public class RecordDetailBean {

    public String buyNum;
    public String createSTime;
    public String luckyNo;
    public int type;
}
