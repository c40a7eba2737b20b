/*
 * Models one page of items, with the full paging fields, the request params carrying a user id,
 * and the page entries in result.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class UserConcern {

    public boolean autoCount;
    public int first;
    public boolean isHasNext;
    public boolean isHasPre;
    public int nextPage;
    public String order;
    public int pageNo;
    public int pageSize;
    public int prePage;
    public int totalCount;
    public int totalPages;
    public String orderBy;
    public boolean orderBySetted;
    public ParamsBean params;
    public List<ResultBean> result;

    public static class ParamsBean {

        public int userId;
    }

    /**
     * Each entry mixes types: deadline, hasJoin, id, proId, state and total are ints, while price,
     * luckyNo and area are strings.
     */
    public static class ResultBean {

        public String area;
        public String countdown;
        public String countdownTime;
        public int deadline;
        public String describes;
        public String endTime;
        public int hasJoin;
        public int id;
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
        /**
         * Stored as text, so it must be parsed to a number before it can be compared or turned
         * into a date.
         */
        public String openTime; // 时间戳
        public String price;
        public String proAttrs;
        public int proId;
        public String product;
        public String startTime;
        public int state;
        public String strOpenTime;
        public String subtitle;
        public String title;
        public int total;
        public String type;
        public String user;

    }
}
