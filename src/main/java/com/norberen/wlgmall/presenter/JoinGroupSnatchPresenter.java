/*
 * Joinable circles list: refresh loads page one, and loadMore the next.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 参与夺宝圈</p>
 */
public interface JoinGroupSnatchPresenter {

    void refresh();

    void loadMore();

    void destroy();
}
