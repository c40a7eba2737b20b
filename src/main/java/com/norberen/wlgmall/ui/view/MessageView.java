/*
 * Callbacks for the message center: a refreshed first page, a next page of MessageBean, and
 * errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MessageBean;

/**
 * 消息中心
 */
public interface MessageView {

    void onRefreshSuccess(HttpResult<MessageBean> result);

    void onLoadMoreSuccess(HttpResult<MessageBean> result);

    void showError(String error);
}
