/*
 * My circles list, paged: refresh with a page index, then loadMore.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 我的夺宝圈</p>
 */
public interface MyGroupSnatchPresenter {

    void refresh(int pageIndex);

    void loadMore();

    void destroy();
}
