/*
 * Paging wrapper for fund details: page counters plus one page of AccountDetailBean rows.
 */
package com.norberen.wlgmall.bean;

import java.util.ArrayList;

/**
 * 功能：  资金详情返回类
 */
public class AccountBean {
    public int pageNo;
    public int pageSize;
    public boolean isHasNext;
    public int nextPage;
    public int totalPages;

    public ArrayList<AccountDetailBean> result;
}
