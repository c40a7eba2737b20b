/*
 * Forgot-password callbacks: the code send result arrives as an AuthCodeBean, the check result as
 * untyped HttpResult.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;

public interface IForgetPwdView extends IBaseView {

    void onSendAuthCodeFinished(AuthCodeBean data);

    void onCheckCodeFinished(HttpResult data);
}
