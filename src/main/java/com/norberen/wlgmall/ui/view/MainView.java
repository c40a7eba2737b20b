/*
 * Callbacks for the main screen's cart badge count, given as an Integer result, or an error.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 主界面：购物车角标数量</p>
 */
public interface MainView {

    void onBadgeCountResult(HttpResult<Integer> result);

    void onBadgeError(String msg);
}
