/*
 * Product listing record with text fields (logos, mark, rebate, red, reminder, risk warning,
 * term), integer flags, long create, start and end times, and double rate and income figures.
 * toString prints every field, quoting strings and expanding marks element by element.
 */
package com.norberen.wlgmall.bean;

import java.util.Arrays;

public class NewLiCaiBean {
    public String abstractStr;
    public String insideLogo;
    public String logo;
    public String mark;
    public String rebate;
    public String red;
    public String reminder;
    public String riskWarning;
    /**
     * term is a String here, while LiCaiDetailBean and WangZuanBean declare term as int.
     */
    public String term;
    public String wzName;
    public String[] marks;
    public int displayPort;
    public int firstCast;
    public int id;
    public int isDel;
    public int recommend;
    public long createTime;
    public long endTime;
    public long startTime;
    public double expectedAnnualized;
    public double incomeTotal;
    public double interest;

    @Override
    public String toString() {
        return "NewLiCaiBean{" +
                "abstractStr='" + abstractStr + '\'' +
                ", insideLogo='" + insideLogo + '\'' +
                ", logo='" + logo + '\'' +
                ", mark='" + mark + '\'' +
                ", rebate='" + rebate + '\'' +
                ", red='" + red + '\'' +
                ", reminder='" + reminder + '\'' +
                ", riskWarning='" + riskWarning + '\'' +
                ", term='" + term + '\'' +
                ", wzName='" + wzName + '\'' +
                ", marks=" + Arrays.toString(marks) +
                ", displayPort=" + displayPort +
                ", firstCast=" + firstCast +
                ", id=" + id +
                ", isDel=" + isDel +
                ", recommend=" + recommend +
                ", createTime=" + createTime +
                ", endTime=" + endTime +
                ", startTime=" + startTime +
                ", expectedAnnualized=" + expectedAnnualized +
                ", incomeTotal=" + incomeTotal +
                ", interest=" + interest +
                '}';
    }
}
