/*
 * Callbacks for the account screen's two record lists, each with a first-page and a next-page
 * result carrying AccountRecordBean, plus one shared error message.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.AccountRecordBean;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * 我的账户：乐币、乐分明细
 */
public interface AccountView {

    void onRecordsLoaded(HttpResult<AccountRecordBean> result);

    void onMoreRecordsLoaded(HttpResult<AccountRecordBean> result);

    void onLefenRecordsLoaded(HttpResult<AccountRecordBean> result);

    void onLefenMoreRecordsLoaded(HttpResult<AccountRecordBean> result);

    void showError(String msg);
}
