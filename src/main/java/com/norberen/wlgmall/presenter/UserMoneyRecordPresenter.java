/*
 * Presenter contract for paged loading, where each call takes the two strings facheckin and
 * tocheckin.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface UserMoneyRecordPresenter extends BasePresenter {

    void getData(String facheckin, String tocheckin);
    void getMoreData(String facheckin, String tocheckin);
    void updateData(String facheckin, String tocheckin);
}
