/*
 * One page of reward log entries, with the full set of paging fields, the request params carrying
 * a user id, and the entries in result.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class RecommendReward {

    public boolean autoCount;
    public int first;
    public boolean isHasPre;
    public int nextPage;
    public String order;
    public String orderBy;
    public boolean orderBySetted;
    public int pageSize;
    public int prePage;
    public int totalCount;
    public int pageNo;
    public boolean isHasNext;
    public int totalPages;
    public ParamsBean params;
    public List<ResultBean> result;

    /**
     * Each entry's userId is a string while the params' userId is an int, so comparing the two
     * needs a conversion.
     */
    public static class ResultBean {

        public int id;
        public long createTime;
        public double integral;
        public String logDesc;
        public String trader;
        public int type;
        public double usableSum;
        public String userId;
    }

    public static class ParamsBean {

        public int userId;
    }
}
