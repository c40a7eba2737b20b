/*
 * Callbacks for the user's followed items: a first page and a next page of UserConcern, and an
 * error message.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserConcern;

/**
 * <p>Description: 我的关注</p>
 */
public interface UserConcernView {

    void onConcernLoaded(HttpResult<UserConcern> result);

    void onLoadMoreLoaded(HttpResult<UserConcern> result);

    void onError(String msg);
}
