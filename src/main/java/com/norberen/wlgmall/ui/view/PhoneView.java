/*
 * Callbacks for changing the phone number: a code request, the old phone's check, the new phone's
 * code, and the final change, each an untyped HttpResult.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 修改手机号</p>
 */
public interface PhoneView {

    void onAuthCodeResult(HttpResult result);

    void onOldPhoneVerified(HttpResult result);

    void onNewPhoneCodeResult(HttpResult result);

    void onPhoneChanged(HttpResult result);
}
