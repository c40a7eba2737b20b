/*
 * Presenter contract to fetch sign-in info, sign in, call retroactive by id, and get a sign reward
 * by id.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.base.BasePresenter;

public interface DailySignPresenter extends BasePresenter {

    void retroactive(int id);

    void getSignInfo();

    void signIn();

    void getSignReward(int id);
}
