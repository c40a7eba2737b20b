/*
 * Product detail record: expected rate, income total and interest as doubles, term with its
 * termType, platform name, logo and url, starting amount, warning and reminder texts, plus a marks
 * array.
 */
package com.norberen.wlgmall.bean;

/**
 * 功能：  理财产品的实体类
 */
public class LiCaiDetailBean {
    //预期年化    累计收益     投资期间   封面
    public double expectedAnnualized;
    public double incomeTotal;
    public double interest;
    public int term;
    public int id;
    //标题
    public String title;
    public String url;
    public String wzName;
    public String logo;
    public String abstractStr;
    public double startingAmount;
    public String riskWarning;
    public String reminder;
    //红包
    public String red;
    //返利
    public String rebate;
    //活动
    public String activity;
    public String[] marks;
    public int termType;
}
