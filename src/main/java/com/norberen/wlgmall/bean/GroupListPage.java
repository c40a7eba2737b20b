/*
 * Holds one page of group records: pageNo, isHasNext, isHasPre and the two totals describe paging,
 * and result holds one ResultBean per record. Each ResultBean carries product fields, the record's
 * user and a CircleBean, mirroring GroupDetail.ProRecordBean except that proAttrs is a plain
 * String here. The nested types are separate declarations, so a ResultBean cannot be used where
 * GroupDetail's types are expected.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class GroupListPage {

    public int pageNo;
    public boolean isHasNext;
    public boolean isHasPre;
    public List<ResultBean> result;
    public int totalCount;
    public int totalPages;


    public static class ResultBean {

        public String isRecommend;
        public String countdownTime;
        public String isVirtual;
        public String subtitle;
        public String oldPrice;
        public String countdown;
        public String describes;
        public String product;
        public String showArea;
        public String isSeckill;
        public String startTime;
        public String strOpenTime;
        /**
         * total, id, deadline and proId are ints, while price, openTime and countdown are Strings,
         * so numeric use of the latter needs parsing.
         */
        public int total;
        public int id;
        public String endTime;
        public String num;
        public String imgPath;
        public String title;
        public String luckyNo;
        public UserBean user;
        public String lotteryTime;
        public CircleBean circle;
        public int hasJoin;
        public int area;
        public String number;
        /**
         * A plain String, unlike the attribute list in GroupDetail.ProRecordBean, so no
         * per-attribute objects are kept.
         */
        public String proAttrs;
        public String state;
        public int deadline;
        public int proId;
        public String openTime;
        public String price;
        public String type;
        public String minImgPath;
        public String maxImgPath;

        /**
         * Has the same fields as GroupDetail.ProRecordBean.CircleBean but is a separate type.
         */
        public static class CircleBean {
            public int id;
            public String prId;
            public int shareNum;
            public int userId;
            public String pwd;
            public String isExchangeLeFen;
            public long createTime;
        }

        /**
         * A full user profile, including pwd and code state fields, that matches
         * GroupDetail.ProRecordBean.UserBean field for field.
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
    }

}
