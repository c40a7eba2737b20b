/*
 * Presenter contract for paged loading: an initial load, the next page, and a refresh, each taking
 * a type.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface AnnouncementPresenter extends BasePresenter {

    void getData(int type);
    void getMoreData(int type);
    void updateData(int type);
}
