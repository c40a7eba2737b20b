/*
 * One page of MessageDetailBean entries with paging counters. toString prints the counters and
 * then the result list, which in turn uses each entry's own toString.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class MessageBean {
    public int pageNo;
    public int pageSize;
    public boolean isHasNext;
    public int nextPage;
    public int totalPages;
    public List<MessageDetailBean> result;

    @Override
    public String toString() {
        return "MessageBean{" +
                "pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", isHasNext=" + isHasNext +
                ", nextPage=" + nextPage +
                ", totalPages=" + totalPages +
                ", result=" + result +
                '}';
    }
}
