/*
 * Presenter contract for paged loading: an initial load, the next page, and a refresh.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface InvitedAwardPresenter extends BasePresenter {
    void getMoreData();
    void initData();
    void updataData();
}
