/*
 * Presenter contract with one call that loads data for an integer id.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 公告详情</p>
 */

public interface AnnouncementDeatilPresenter {

    void getData(int id);
}
