/*
 * One transfer record: remark, income and outcast amounts, time text, InOrOut flag and lefen.
 */
package com.norberen.wlgmall.bean;

/**
 * 功能：    微转记录的bean
 */
public class MoneyRecordBean {
    public int id;
    public String remark;
    public int income;
    public int outcast;
    public String time;
    public boolean InOrOut;
    public int lefen;
}
