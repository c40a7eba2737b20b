/*
 * Callbacks for the top-up center: the whole RewardBean list in one result, or an error.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.RewardBean;

import java.util.List;

/**
 * 充值中心
 */
public interface RewardView {

    void onRewardsLoaded(HttpResult<List<RewardBean>> httpResult);

    void showError(String error);
}
