/*
 * Models one page of a paged list: paging counters and flags at the top, the request parameters in
 * params, and the page's entries in result.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class MyGroupSnatch {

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

    /**
     * One entry; times such as startTime, endTime and openTime are strings while deadline, total
     * and proId are ints, so callers must parse the strings before any arithmetic.
     */
    public static class ResultBean {

        public int area;
        public String circle;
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
        public int luckyNo;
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
        public String showArea;
        public String startTime;
        public int state;
        public String strOpenTime;
        public String subtitle;
        public String title;
        public int total;
        public String type;
        public String user;
    }

    /**
     * Nests the request parameters two levels deep as params.pd; pd's pageNo is a string while the
     * outer page's pageNo is an int.
     */
    public static class ParamsBean {
        public PdBean pd;

        public static class PdBean {
            public String token;
            public int userId;
            public String pageNo;
            /**
             * Explicit no-argument constructor, equal to the default one, so pd can be created
             * empty and filled field by field.
             */
            public PdBean(){}
        }
        public ParamsBean(){}
    }
}
