/*
 * Presenter contract for paged loading, where each call takes a type, a day count and an orderSn
 * string.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface RepeatRebatePresenter extends BasePresenter {
    void getData(int type, int days, String orderSn);
    void getMoreData(int type, int days, String orderSn);
    void updateData(int type, int days, String orderSn);
}
