/*
 * Presenter contract with two sets of paged loading calls, getData/updateData/getMoreData and
 * refresh/loadMore, plus detach for teardown.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

/**
 * <p>Description: 我的消息</p>
 */

public interface MessagePresenter extends BasePresenter{

    void getData();

    void updateData();

    void getMoreData();

    // ---- 商城消息中心（ui.activity.MessageActivity） ----

    /**
     * 重新加载第一页
     */
    void refresh();

    /**
     * 加载下一页
     */
    void loadMore();

    void detach();
}
