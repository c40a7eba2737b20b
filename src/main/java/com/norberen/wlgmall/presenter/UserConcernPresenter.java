/*
 * Followed items list: init, refresh for page one, then loadMore.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 我的关注</p>
 */
public interface UserConcernPresenter {

    void init();

    void refresh();

    void loadMore();

    void detachView();
}
