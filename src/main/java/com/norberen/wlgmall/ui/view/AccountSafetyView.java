/*
 * Callbacks through which the account safety screen receives its loaded status or an error
 * message.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.AccountSafetyStatus;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 账户安全</p>
 */
public interface AccountSafetyView {

    void onStatusLoaded(HttpResult<AccountSafetyStatus> result);

    void onLoadError(String msg);
}
