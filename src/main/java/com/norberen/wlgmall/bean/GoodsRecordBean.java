/*
 * Holds one page of goods purchase records. The top level carries the paging state: page number
 * and size, previous and next pages, totals, sort order and flags. params repeats the query
 * through PdBean, and result lists one ResultBean per record.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class GoodsRecordBean {

    public boolean autoCount;
    public int first;
    public boolean isHasNext;
    public boolean isHasPre;
    public int nextPage;
    public String orderBy;
    public String order;
    public boolean orderBySetted;
    public ParamsBean params;
    public int pageNo;
    public int pageSize;
    public int prePage;
    public List<ResultBean> result;
    public int totalCount;
    public int totalPages;

    public static class ParamsBean {
        public PdBean pd;

        public static class PdBean {
            public String pageNo;
            /**
             * pageNo and prId are both Strings in the repeated query, unlike the int pageNo at the
             * top level.
             */
            public String prId;
        }
    }

    public static class ResultBean {

        public String amount;
        public String getPhone;
        public String avatar;
        public String dateNumber;
        public String strOrderDetailList;
        public String userName;
        public long createTime;
        public String subTitle;
        public String state;
        public String orderNo;
        public String winLuckyNo;
        public String isWin;
        public String proId;
        public String id;
        public String loginAddress;
        /**
         * buyTimes is the only int count in a record; amount and price are Strings and createTime
         * is a long, so callers convert them before any arithmetic.
         */
        public int buyTimes;
        public String title;
        public String trade_id;
        public String nickName;
        public String phone;
        public String deadline;
        public String proRecord;
        public String vip;
        public String loginIP;
        public String getNickName;
        public String inviteCode;
        public String createSTime;
        public int userId;
        public String openTime;
        public String orderDetailList;
        public String minImgPath;
        public String price;
        public String isDel;
        public String strOpenTime;
        /**
         * proRecordId is an int, while proId and prId are Strings.
         */
        public int proRecordId;
        public String prId;


    }
}
