/*
 * One page of recommendAwardItemBean rows with page number, size, total count, total pages and a
 * has-next flag.
 */
package com.norberen.wlgmall.bean;

import java.util.ArrayList;

/**
 * 功能：  推荐有奖的人的list
 */
public class recommendAwardListBean {
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public int totalPages;
    public boolean isHasNext;

    public ArrayList<recommendAwardItemBean> result;
}
