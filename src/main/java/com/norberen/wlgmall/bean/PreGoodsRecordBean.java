/*
 * One page of past records: paging flags plus a result list in which each entry nests a small
 * product record and the user who took part.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class PreGoodsRecordBean {

    public int pageNo;
    public boolean isHasNext;
    public boolean isHasPre;
    public List<ResultBean> result;

    public static class ResultBean {

        public int id;
        public String isShare;
        public String joinSTime;
        /**
         * joinTime and openTime are longs, each with a string form (joinSTime, openSTime) kept
         * beside it.
         */
        public long joinTime;
        public String luckyNo_id;
        public String minImgPath; // 商品小缩略图
        public String number;
        public String openSTime; // 揭晓时间
        public long openTime;
        public String orderId;
        public String postType;
        public String postalRecord;
        public String price;
        public String proId;
        public ProRecordBean proRecord;
        public String proRecordId;
        public String shareState;
        public int sumNumber; // 参与人次
        public String title; // 商品标题
        public UserBean user;
        public String userId;
        public String winLuckyNo; // 中奖者幸运号码

        /**
         * A slim product record holding only two ints, unlike the wider product record types
         * elsewhere in this package.
         */
        public static class ProRecordBean {
            public int deadline; // 期数
            public int luckyNo; // 幸运号码
        }

        /**
         * Only three user fields, all strings, unlike the package's full UserBean.
         */
        public static class UserBean {

            public String avatar;
            public String loginAddress;
            public String nickName;
        }
    }
}
