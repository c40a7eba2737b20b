/*
 * Callbacks for the purchase record list: a first page and a next page of UserRecordBean, and load
 * errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserRecordBean;

/**
 * <p>Description: 购买记录</p>
 */
public interface UserRecordView {

    void onLoadSuccess(HttpResult<UserRecordBean> result);

    void onLoadMoreSuccess(HttpResult<UserRecordBean> result);

    void onLoadError(String msg);
}
