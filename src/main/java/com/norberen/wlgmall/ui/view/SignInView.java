/*
 * Callbacks for daily sign-in: the current SignInfo, the results of signing in and of a make-up
 * sign-in (both given as SignRewardMapsBean lists), a reward result, and errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SignInfo;
import com.norberen.wlgmall.bean.SignRewardMapsBean;

import java.util.List;

/**
 * 每日签到页
 */
public interface SignInView {

    void showSignInfo(HttpResult<SignInfo> httpResult);

    void showSignResult(HttpResult<List<SignRewardMapsBean>> httpResult);

    void showMakeUpResult(HttpResult<List<SignRewardMapsBean>> httpResult);

    void showRewardResult(HttpResult httpResult);

    void showError(String message);
}
