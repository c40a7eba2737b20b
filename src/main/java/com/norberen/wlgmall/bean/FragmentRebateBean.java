/*
 * One page of WangZuanBean tasks with page number, size, next page, total pages and a has-next
 * flag.
 */
package com.norberen.wlgmall.bean;

import java.util.ArrayList;

public class FragmentRebateBean {
    public int pageNo;
    public int pageSize;
    public boolean isHasNext;
    public int nextPage;
    public int totalPages;

    public ArrayList<WangZuanBean> result;

}
