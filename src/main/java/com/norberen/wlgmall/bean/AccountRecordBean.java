/*
 * Holds one page of account fund records: pageNo and isHasNext describe paging, and each
 * ResultBean holds one entry's in and out amounts, balance and description.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class AccountRecordBean {

    public int pageNo;
    public boolean isHasNext;
    public List<ResultBean> result;
    public static class ResultBean {
        public double usableSum;
        public double inAmount;
        public String logDesc;
        public long createTime;
        public double outAmount;
        public int trader;
        public int id;
        public int fundMode;
        public int type;
        public String userId;
        public String integral;
    }
}
