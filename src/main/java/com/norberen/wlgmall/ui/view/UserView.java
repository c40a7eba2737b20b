/*
 * Callbacks for the user's own page: show a loaded user, a refreshUserInfo signal with no data, or
 * show an error.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;

/**
 * <p>Description: 我的</p>
 */
public interface UserView {

    void showUserInfo(HttpResult<LoginUserBean> httpResult);

    void refreshUserInfo();

    void showError(String msg);
}
