/*
 * Models a share detail reply in two parts: the reward record behind a share, and the share
 * itself. Each part nests its own product record and user types. Same-named fields differ in type
 * between the parts, e.g. the product record's deadline is an int under rewardRecord but a string
 * under share, and the user's vip is a string under the first but an int under the second. Code
 * that moves data between the parts must convert these values, not copy them.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class ShareDetailBean {

    public RewardRecordBean rewardRecord;
    public ShareBean share;

    /**
     * The winning record that a share refers to. joinTime and openTime are longs, each with a
     * string form beside it. Ids such as orderId, proId, proRecordId and userId are strings, and
     * only id is an int.
     */
    public static class RewardRecordBean {

        public int id;
        public String isShare;
        public String joinSTime;
        public long joinTime;
        public String loginAddress;
        public String luckyNo_id;
        public String minImgPath;
        public String number;
        public String openSTime;
        public long openTime;
        public String orderId;
        public String postType;
        public String postalRecord;
        public String price;
        public String proId;
        public ProRecordBean proRecord;
        public String proRecordId;
        public String shareState;
        public int sumNumber;
        public String title;
        public UserBean user;
        public String userId;
        public String winLuckyNo;

        /**
         * Product record nested in the reward record. deadline, id, luckyNo, proId and total are
         * ints, openTime is a long and price a double, but state is a string, unlike state in the
         * share-side copy, which is an int.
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
            public String isVirtual;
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
            public String state;
            public String strOpenTime;
            public String subtitle;
            public String title;
            public int total;
            public String type;
            public String user;

        }

        /**
         * Full user record with every field public. getCodeState, getCodeTime, id, regCodeState
         * and regCodeTime are ints, and all the rest, vip included, are strings.
         */
        public static class UserBean {

            public String avatar;
            public String birthday;
            public String createTime;
            public String email;
            public int getCodeState;
            public int getCodeTime;
            public String getPhoneCode;
            public int id;
            public String invitName;
            public String inviteCode;
            public String isDel;
            public String lastName;
            public String lastRecommend;
            public String loginAddress;
            public String loginTime;
            public String nickName;
            public String phone;
            public String pwd;
            public String pwdStrength;
            public String qq;
            public String rUserId;
            public String refferee;
            public int regCodeState;
            public int regCodeTime;
            public String regPhoneCode;
            public String sex;
            public String state;
            public String tel;
            public String userInfo;
            public String userName;
            public String userType;
            public String vip;

        }
    }

    /**
     * The share itself. commentCount, envyCount, viewCount and reward are ints, createTime is a
     * long with createSTime as text, deadline and total are strings, and its images sit in
     * sharImgList.
     */
    public static class ShareBean {

        public int commentCount;
        public String createSTime;
        public long createTime;
        public String deadline;
        public int envyCount;
        public int focus;
        public int id;
        public String imgPath;
        public String isDel;
        public int proId;
        public ProRecordBean proRecord;
        public int proRecordId;
        public String proTitle;
        public int reward;
        public String shareDesc;
        public String sourceAttr;
        public int state;
        public String title;
        public String total;
        public UserBean user;
        public int userId;
        public int viewCount;
        public List<SharImgListBean> sharImgList;

        /**
         * Nearly every field here is a string, including id, deadline, luckyNo, openTime and
         * price. Only proId and state are ints, so values must be parsed before any arithmetic or
         * comparison.
         */
        public static class ProRecordBean {

            public String area;
            public String countdown;
            public String countdownTime;
            public String deadline;
            public String describes;
            public String endTime;
            public String hasJoin;
            public String id;
            public String imgPath;
            public String isRecommend;
            public String isSeckill;
            public String isVirtual;
            public String lotteryTime;
            public String luckyNo;
            public String maxImgPath;
            public String minImgPath;
            public String num;
            public String number;
            public String oldPrice;
            public String openTime;
            public String price;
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

        /**
         * Same field names as the reward-record user, but vip is an int here rather than a string,
         * so copying between the two needs a conversion for that field.
         */
        public static class UserBean {

            public String avatar;
            public String birthday;
            public String createTime;
            public String email;
            public int getCodeState;
            public int getCodeTime;
            public String getPhoneCode;
            public int id;
            public String invitName;
            public String inviteCode;
            public String isDel;
            public String lastName;
            public String lastRecommend;
            public String loginAddress;
            public String loginTime;
            public String nickName;
            public String phone;
            public String pwd;
            public String pwdStrength;
            public String qq;
            public String rUserId;
            public String refferee;
            public int regCodeState;
            public int regCodeTime;
            public String regPhoneCode;
            public String sex;
            public String state;
            public String tel;
            public String userInfo;
            public String userName;
            public String userType;
            public int vip;
        }

        /**
         * One image of a share with an int priority; nothing in this type orders the list by it.
         */
        public static class SharImgListBean {

            public String attrName;
            public String fId;
            public String fType;
            public int id;
            public String imgPath;
            public int priority;
        }
    }
}
