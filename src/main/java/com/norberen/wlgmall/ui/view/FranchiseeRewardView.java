/*
 * Callbacks for franchisee referral rewards: the RecommendAccount summary, a first page and a next
 * page of RecommendReward results, and an error message.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.RecommendAccount;
import com.norberen.wlgmall.bean.RecommendReward;

/**
 * <p>Description: 加盟：推荐奖励</p>
 */
public interface FranchiseeRewardView {

    void onAccountResult(HttpResult<RecommendAccount> result);

    void onRewardResult(HttpResult<RecommendReward> result);

    void onMoreRewardResult(HttpResult<RecommendReward> result);

    void onError(String msg);
}
