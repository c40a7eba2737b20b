/*
 * Holds one goods record; CartBean, GoodsDetailBean, CategoryDetailBean and HomeFragmentBean reuse
 * it. Most fields are Strings, but price is a double, and state, hasJoin, area, total, deadline,
 * id and proId are ints.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class GoodsItemBean {

    public String minImgPath;
    public String number;
    public String imgPath;
    public String maxImgPath;
    public double price;
    public String openTime;
    public String describes;
    public String luckyNo;
    public int state;
    public String title;
    public int hasJoin;
    public String subtitle;
    public String isSeckill;
    public String oldPrice;
    public String product;
    public String type;
    public String isVirtual;
    public int id;
    public String lotteryTime;
    public int area;
    public String countdown;
    public String num;
    public int total;
    public String user;
    public String startTime;
    public String countdownTime;
    public String isRecommend;
    public int deadline;
    public String strOpenTime;
    public String endTime;
    public int proId;


    /**
     * Each attribute entry holds its own image paths and an attrName, and links back to its record
     * through proRecordId as a String.
     */
    public List<ProAttrsBean> proAttrs;

    public static class ProAttrsBean {

        public int id;
        public String maxImgPath;
        public String minImgPath;
        public String createTime;
        public String attrName;
        public String proRecordId;
    }
}
