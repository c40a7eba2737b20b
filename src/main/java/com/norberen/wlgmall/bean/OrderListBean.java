/*
 * Models one page of orders: a page number, has-next and has-previous flags, and a result list
 * whose entries each nest an order and a product record. Shared names often carry different types
 * between levels, e.g. buyTimes is a string on the entry but an int on the order, and orderNo is a
 * string on the entry but a long on the order. Code that moves values between levels must convert
 * them rather than assign them.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class OrderListBean {

    public int pageNo;
    public boolean isHasNext;
    public boolean isHasPre;
    public List<ResultBean> result;

    /**
     * One order entry. It repeats ids outside its nested beans, such as orderId beside order and
     * proRecordId beside proRecord, and nothing here keeps each pair in step.
     */
    public static class ResultBean {

        public int addressId;
        public String buyTimes;
        public String createTime;
        public String desc;
        public String expressName;
        public String expressNo;
        public String expressPeople;
        public int id;
        public String isDel;
        public String nickName;
        public OrderBean order;
        public int orderId;
        public String orderNo;
        public String postUser;
        public int proId;
        public ProRecordBean proRecord;
        public int proRecordId;
        public String shareId;
        public String shareState;
        public String sortNo;
        public int type;
        public String updateTime;
        public int userId;
        public String userName;
        /**
         * The element type is a wildcard, so entries can be read only as Object and nothing but
         * null can be added.
         */
        public List<?> postalDetailList;

        /**
         * Almost every field is a string, even id, price and proId. Only orderNo (a long) and
         * buyTimes and proRecordId (ints) are numeric.
         */
        public static class OrderBean {

            public String amount;
            public String avatar;
            public int buyTimes;
            public String createSTime;
            public String createTime;
            public String dateNumber;
            public String deadline;
            /**
             * getNickName and getPhone are plain fields, not accessors, and are stored separately
             * from nickName and phone.
             */
            public String getNickName;
            public String getPhone;
            public String id;
            public String inviteCode;
            public String isDel;
            public String isWin;
            public String loginAddress;
            public String loginIP;
            public String minImgPath;
            public String nickName;
            public String openTime;
            /**
             * orderDetailList is a single string, not a list, and strOrderDetailList is a second
             * string beside it.
             */
            public String orderDetailList;
            public long orderNo;
            public String phone;
            public String prId;
            public String price;
            public String proId;
            public String proRecord;
            public int proRecordId;
            public String state;
            public String strOpenTime;
            public String strOrderDetailList;
            public String subTitle;
            public String title;
            public String trade_id;
            public String userId;
            public String userName;
            public String vip;
            public String winLuckyNo;

        }

        /**
         * Product record inside an order. isVirtual is an int, openTime a long and price a double,
         * while total and hasJoin are strings and strOpenTime holds the open time as text.
         */
        public static class ProRecordBean {

            public String area;
            public String countdown;
            public String countdownTime;
            public int deadline;
            public String describes;
            public String endTime;
            public String hasJoin;
            public int id;
            public String imgPath;
            public String isRecommend;
            public String isSeckill;
            public int isVirtual;
            public String lotteryTime;
            public int luckyNo;
            public String maxImgPath;
            public String minImgPath;
            public String num;
            public String number;
            public String oldPrice;
            public long openTime;
            public double price;
            public String proAttrs;
            public int proId;
            public String product;
            public String startTime;
            public int state;
            public String strOpenTime;
            public String subtitle;
            public String title;
            public String total;
            public String type;
            public String user;

        }
    }
}
