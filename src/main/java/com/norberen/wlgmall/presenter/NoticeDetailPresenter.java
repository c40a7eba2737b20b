/*
 * Notice detail: loads a single notice by its numeric id.
 */
package com.norberen.wlgmall.presenter;

/**
 * 公告详情
 */
public interface NoticeDetailPresenter {

    void loadNoticeDetail(int id);

    void destroy();
}
