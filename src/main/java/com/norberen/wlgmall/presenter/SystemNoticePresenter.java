/*
 * Contract for loading the system notice list and releasing it afterwards.
 */
package com.norberen.wlgmall.presenter;

/**
 * 系统公告列表
 */
public interface SystemNoticePresenter {

    /**
     * 首次请求前调用一次
     */
    void init();

    void requestNotices();

    void destroy();
}
