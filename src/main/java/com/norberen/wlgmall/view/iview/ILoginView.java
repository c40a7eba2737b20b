/*
 * Login screen callbacks carrying a phone choice type string, the whole UserInfo login response,
 * and the UserInfo alone on success.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfo;

public interface ILoginView extends IBaseView {

    void showPhoneChooseResult(String type);

    void onLoginOver(HttpResult<UserInfo> result);

    void loginSuccess(UserInfo data);
}
