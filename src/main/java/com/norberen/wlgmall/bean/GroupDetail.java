/*
 * Holds one group purchase's detail: proRecord describes the product record, and orderList holds
 * one OrderListBean per order. ProRecordBean nests its own attribute list, a full user profile and
 * a CircleBean, so the whole detail is one object tree. Most values are Strings, with a few ints
 * and longs noted below, so callers convert them before comparing or summing.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class GroupDetail {

    public ProRecordBean proRecord;
    public List<OrderListBean> orderList;

    public static class OrderListBean {
        public String orderDetailList;
        public String minImgPath;
        public String orderNo;
        public String getPhone;
        public String isWin;
        public String state;
        public String price;
        public String winLuckyNo;
        public String dateNumber;
        public String nickName;
        public String vip;
        public String subTitle;
        public String proId;
        public String title;
        public String getNickName;
        public String strOpenTime;
        public String openTime;
        public String avatar;
        public String phone;
        public String amount;
        public String inviteCode;
        public String prId;
        public String strOrderDetailList;
        public String trade_id;
        public String createSTime;
        /**
         * createTime is a long, while createSTime and openTime are Strings.
         */
        public long createTime;
        public String loginIP;
        public String id;
        public String deadline;
        public String loginAddress;
        public String isDel;
        public String userName;
        public String proRecord;
        /**
         * buyTimes, userId and proRecordId are the only int fields in an order; price and amount
         * are Strings.
         */
        public int buyTimes;
        public int userId;
        public int proRecordId;
    }

    public static class ProRecordBean {
        public String isRecommend;
        public String lotteryTime;
        public String endTime;
        public String state;
        public String subtitle;
        public String num;
        public String isSeckill;
        public String oldPrice;
        public String describes;
        public String product;
        public String luckyNo;
        public String type;
        /**
         * area is an int here, as in GroupProduct.ResultBean, while
         * HomeFragmentBean.RecommendListBean holds area as a String.
         */
        public int area;
        public String startTime;
        public String strOpenTime;
        public String imgPath;
        public int total;
        public int id;
        public String isVirtual;
        public String title;
        public String countdownTime;
        public int deadline;
        public String countdown;
        public String minImgPath;
        public String maxImgPath;
        public UserBean user;
        public String openTime;
        /**
         * hasJoin is an int here, matching GoodsItemBean, while AnnounceListBean holds it as a
         * String.
         */
        public int hasJoin;
        /**
         * price is a String here, whereas GoodsItemBean keeps price as a double.
         */
        public String price;
        public int proId;
        public String number;
        public String showArea;
        public List<ProAttrsBean> proAttrs;
        /**
         * CircleBean holds prId, userId, shareNum, pwd and isExchangeLeFen values and a long
         * createTime; GroupListPage declares an identical but separate CircleBean.
         */
        public CircleBean circle;

        /**
         * Has the same fields as GoodsItemBean.ProAttrsBean but is a distinct type, so instances
         * cannot be assigned between the two.
         */
        public static class ProAttrsBean {
            public String minImgPath;
            public int id;
            public String maxImgPath;
            public String createTime;
            public String attrName;
            public String proRecordId;
        }

        /**
         * Declared separately from GroupListPage.ResultBean.UserBean, even though the fields
         * match.
         */
        public static class UserBean {
            public String nickName;
            public String avatar;
            public String inviteCode;
            public String loginTime;
            public String getPhoneCode;
            public String tel;
            public String sex;
            public String pwd;
            public String lastName;
            public String email;
            public int id;
            public String refferee;
            public String birthday;
            public String userInfo;
            public String rUserId;
            public String emailCode;
            public int getCodeState;
            public String loginAddress;
            public String regPhoneCode;
            public String qq;
            public String userType;
            public int getCodeTime;
            public int emailCodeState;
            public String userName;
            public int regCodeState;
            public String state;
            public String invitName;
            public String vip;
            public String pwdStrength;
            public String lastRecommend;
            public String phone;
            public int regCodeTime;
            public String isDel;
            public int emailCodeTime;
            public String createTime;
        }

        public static class CircleBean {

            public int id;
            public String prId;
            public int shareNum;
            public int userId;
            public String pwd;
            public String isExchangeLeFen;
            public long createTime;
        }
    }
}
