/*
 * Franchise reward screen: an account summary plus a paged reward list.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 加盟：推荐奖励</p>
 */
public interface FranchiseeRewardPresenter {

    void loadAccount();

    void loadReward();

    void loadMoreReward();

    void detach();
}
