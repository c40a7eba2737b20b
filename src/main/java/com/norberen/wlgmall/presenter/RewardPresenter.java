/*
 * Top-up amount options loader with a detach hook for the view.
 */
package com.norberen.wlgmall.presenter;

/**
 * 充值中心：加载充值金额选项
 */
public interface RewardPresenter {

    void loadData();

    void detachView();
}
