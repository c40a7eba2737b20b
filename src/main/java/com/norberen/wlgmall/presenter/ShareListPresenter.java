/*
 * All-shares list: refresh loads page one, and loadMore the next.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 全部晒单</p>
 */
public interface ShareListPresenter {

    void refresh();

    void loadMore();

    void detachView();
}
