/*
 * Holds one page of announced items: pageNo and isHasNext track paging, and result holds one
 * ResultBean per item. Each ResultBean mixes numeric fields, such as price as a double and
 * openTime and countdown as longs, with many String fields, and it may carry a nested UserBean.
 * That UserBean is declared here and is a separate type from the same-named nested classes in
 * other beans.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class AnnounceListBean {

    public int pageNo;
    public boolean isHasNext;

    public List<ResultBean> result;
    public static class ResultBean {

        public String isRecommend;
        public String lotteryTime;
        /**
         * proAttrs is a plain String here, unlike the list of attribute beans in AnnounceBean, so
         * this type keeps no per-attribute objects.
         */
        public String proAttrs;
        public int state;
        public String oldPrice;
        public String subtitle;
        public long countdown;
        public String num;
        public String isSeckill;
        public int luckyNo;
        public String strOpenTime;
        public int total;
        public int id;
        /**
         * number is an int here, while AnnounceBean, ChartBean and GoodsItemBean hold the
         * same-named field as a String.
         */
        public int number;
        public int deadline;
        public double price;
        public UserBean user;
        public String isVirtual;
        public String countdownTime;
        public int proId;
        public String minImgPath;
        public String describes;
        public String maxImgPath;
        public String product;
        public String area;
        public long openTime;
        public String type;
        public String imgPath;
        public String endTime;
        public String hasJoin;
        public String title;
        public String startTime;

        public static class UserBean {
            public String createTime;

            public String qq;

            public String pwdStrength;
            public String inviteCode;
            public String loginTime;
            public String getPhoneCode;
            public String avatar;
            public String tel;
            public String sex;
            public String pwd;
            public String invitName;
            public String lastName;
            public int getCodeState;
            public String email;
            public String lastRecommend;
            public int id;
            public int regCodeState;
            public String refferee;
            /**
             * getCodeTime and regCodeTime are ints, while createTime and loginTime are Strings, so
             * the time fields do not share one type.
             */
            public int getCodeTime;
            public String userType;
            public String birthday;
            public String state;
            public String regPhoneCode;
            public String userInfo;
            public String userName;
            public String loginAddress;
            public String nickName;
            public String vip;
            public String phone;
            public String isDel;
            public int regCodeTime;
            public String rUserId;


        }
    }

}
