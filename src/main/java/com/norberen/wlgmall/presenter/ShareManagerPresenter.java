/*
 * The user's own shares, paged by refresh and loadMore.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 我的晒单</p>
 */
public interface ShareManagerPresenter {

    void refresh();

    void loadMore();

    void detachView();
}
