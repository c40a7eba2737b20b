/*
 * One page of InvestBean records with page counters and a total count.
 */
package com.norberen.wlgmall.bean;

import java.util.ArrayList;

public class InvestRecordBean {
    public boolean isHasNext;
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public int totalPages;

    public ArrayList<InvestBean> result;
}
