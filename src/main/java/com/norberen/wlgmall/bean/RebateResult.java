/*
 * One page of WangZuanBean entries with page counters and a total count.
 */
package com.norberen.wlgmall.bean;

import java.util.ArrayList;

public class RebateResult {
    public int pageNo;
    public int pageSize;
    public boolean isHasNext;
    public int totalCount;
    public int totalPages;
    public ArrayList<WangZuanBean> result;
}
