/*
 * Describes one page of share records: the page number, totals, a has-next flag and a result list
 * of entries.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class MyShare {

    public int totalCount;
    public int pageNo;
    public boolean isHasNext;
    public int totalPages;
    public List<ResultBean> result;

    public static class ResultBean {

        public int deadline;
        public String imgPath;
        public int luckyNo;
        public String openSTime;
        public long openTime;
        public int orderId;
        public double price;
        public int proId;
        public int proRecordId;
        public String proRecordTitle;
        public int rewardRecordId;
        public int shareId;
        public long shareTime;
        public String shareTitle;
        public int state;
        public int userId;
    }
}
