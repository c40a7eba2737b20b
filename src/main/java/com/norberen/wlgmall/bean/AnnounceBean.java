/*
 * Holds one announced result as a nested data tree. proAttrs lists image entries, state is a
 * numeric status, and rewardRecord holds the winning record with its user and the product record
 * it belongs to. ProRecordBean is declared inside RewardRecordBean, so the top-level proRecord
 * field refers to it through that enclosing class. ProAttrsBean is reused both at the top level
 * and inside ProRecordBean.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class AnnounceBean {
    public List<ProAttrsBean> proAttrs;
    public int state;
    /**
     * Same type as rewardRecord.proRecord, but the two fields are separate references, and each
     * stays null unless it is set.
     */
    public RewardRecordBean.ProRecordBean proRecord;
    public RewardRecordBean rewardRecord;


    public static class ProAttrsBean {

        public String minImgPath;

    }
    public static class RewardRecordBean {
        public String proRecordId;
        public String shareState;
        /**
         * joinTime and openTime are numeric timestamps, while joinSTime and openSTime are separate
         * String fields; nothing here keeps each pair in step.
         */
        public long joinTime;
        public String postType;
        public int sumNumber;
        public String orderId;
        public String winLuckyNo;
        public String price;
        public String isShare;
        public String postalRecord;
        public String oId;
        public int id;
        public String userId;
        public String title;
        public String openSTime;
        public String joinSTime;
        public long openTime;
        /**
         * luckyNo_id is a String here, while ChartBean holds the same-named field as an int.
         */
        public String luckyNo_id;
        public String proId;
        public ProRecordBean proRecord;
        public UserBean user;
        public String number;
        public String minImgPath;
        public String loginAddress;
        public static class UserBean {
            public String loginAddress;
            public String phone;
            public String nickName;
            public String avatar;
            public int id;
        }
        public static class ProRecordBean {
            public String isRecommend;
            public String lotteryTime;
            public int state;
            public String subtitle;
            /**
             * countdown is a long in this record, while ChartBean and GroupDetail hold it as a
             * String.
             */
            public long countdown;
            public String num;
            public String isSeckill;
            public int luckyNo;
            public String strOpenTime;
            public String oldPrice;
            public double price;
            public String user;
            public String type;
            public String area;
            public long openTime;
            public String isVirtual;
            public String maxImgPath;
            public String countdownTime;
            public String minImgPath;
            /**
             * Refers to the top-level AnnounceBean.ProAttrsBean, which carries only minImgPath.
             */
            public List<ProAttrsBean> proAttrs;
            public String describes;
            public String product;
            public int proId;
            public int total;
            public int id;
            public int deadline;
            public String imgPath;
            public String endTime;
            public String number;
            public String title;
            public String startTime;
            public String hasJoin;
        }
    }


}
