/*
 * One paged list keyed by an int: setQueryParam stores the key, refresh loads page one, and
 * loadMore the next.
 */
package com.norberen.wlgmall.presenter;

/**
 * 分页列表：参与记录（按期id）、往期记录和晒单分享（按商品id）
 */
public interface GoodsListPresenter {

    /**
     * 查询条件：期id或商品id
     */
    void setQueryParam(int param);

    /**
     * 加载第一页
     */
    void refresh(int param);

    /**
     * 加载下一页
     */
    void loadMore();

    void detach();
}
