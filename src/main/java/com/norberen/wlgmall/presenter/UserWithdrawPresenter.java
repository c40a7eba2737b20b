/*
 * Presenter contract to load data and submit a withdrawal of a coin string with two ids.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface UserWithdrawPresenter extends BasePresenter {

    void getData ();

    void doWithDraw(String coin, int id, int nid);

}
