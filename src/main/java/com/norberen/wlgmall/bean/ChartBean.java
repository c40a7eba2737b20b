/*
 * Holds one record entry together with its product record and user, both in nested static classes.
 * The top level pairs each time as a long (openTime, joinTime) with a separate String form
 * (openSTime, joinSTime). It links to the product through proId and proRecordId as Strings and
 * through the embedded ProRecordBean. Field types here differ from same-named fields in other
 * beans, so values need converting when they are copied between them.
 */
package com.norberen.wlgmall.bean;

public class ChartBean {

    public String number;
    public String openSTime;
    public String postType;
    public long openTime;
    public String joinSTime;
    public int sumNumber;
    public ProRecordBean proRecord;
    public String loginAddress;
    public String orderId;
    public String winLuckyNo;
    public String title;
    public String shareState;
    public long joinTime;
    public String price;
    public String isShare;
    public String postalRecord;
    public String oId;
    public UserBean user;
    public int id;
    /**
     * luckyNo_id is an int here, while AnnounceBean.RewardRecordBean holds it as a String.
     */
    public int luckyNo_id;
    public String proId;
    public String userId;
    public String proRecordId;
    public String minImgPath;
    public static class ProRecordBean {
        public String isRecommend;
        public String lotteryTime;
        public String countdownTime;
        /**
         * countdown is a String here, while AnnounceBean's product record holds it as a long.
         */
        public String countdown;
        public String isVirtual;
        public String num;
        public String isSeckill;

        public String oldPrice;
        public double price;
        public String user;
        public String type;
        public String area;
        public long openTime;
        public String showArea;
        public String maxImgPath;
        public String minImgPath;
        /**
         * The product record's id is a String, although the outer record's id is an int.
         */
        public String id;
        public String describes;
        public String product;
        public int proId;
        public int total;
        public int deadline;
        public String imgPath;
        public String endTime;
        public String number;
        public String subtitle;
        public String title;
        public String startTime;
        public String strOpenTime;
        public String hasJoin;
        public String proAttrs;
        public int luckyNo;
        /**
         * state is a String in this nested record, unlike the int state in AnnounceBean's product
         * record.
         */
        public String state;

    }
    /**
     * Carries profile fields, including email code state and time; it is a separate type from the
     * same-named nested classes of other beans.
     */
    public static class UserBean {
        public String nickName;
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
        public String email;
        public String lastRecommend;
        public String emailCode;
        public int id;
        public int getCodeTime;
        public int emailCodeState;
        public int regCodeState;
        public String refferee;
        public String userType;
        public String birthday;
        public String state;
        public int emailCodeTime;
        public String regPhoneCode;
        public String userInfo;
        public String userName;
        public String loginAddress;
        public String phone;
        public int regCodeTime;
        public String isDel;
        public String rUserId;
        public String vip;
        public int getCodeState;

    }
}
