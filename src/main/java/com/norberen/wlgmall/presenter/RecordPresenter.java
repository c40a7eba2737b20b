/*
 * Purchase records list; call init or refresh first, since loadMore takes no user or type of its
 * own.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 购买记录</p>
 */
public interface RecordPresenter {

    /**
     * 记下用户和记录类型（-1全部，1进行中，2即将揭晓，3已揭晓），不发请求
     */
    void init(int userId, int type);

    /**
     * 加载第一页
     */
    void refresh(int userId, int type);

    /**
     * 还有下一页时加载下一页
     */
    void loadMore();

    void detachView();
}
