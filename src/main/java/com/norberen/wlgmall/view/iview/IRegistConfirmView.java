/*
 * Registration confirm callbacks: an AuthCodeBean after sending a code, the UserInfo registration
 * response, and saveSuccess, which carries no data.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfo;

public interface IRegistConfirmView extends IBaseView {

    void onSendCodeFinished(AuthCodeBean data);

    void onRegisterFinished(HttpResult<UserInfo> data);

    void saveSuccess();
}
