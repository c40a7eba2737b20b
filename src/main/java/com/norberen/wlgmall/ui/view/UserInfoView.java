/*
 * Callbacks for editing the profile: the loaded UserInfoBean, the submit result, and load errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfoBean;

/**
 * <p>Description: 个人资料</p>
 */
public interface UserInfoView {

    void onUserInfoLoaded(HttpResult<UserInfoBean> result);

    void onSubmitResult(HttpResult result);

    void onLoadError(String msg);
}
