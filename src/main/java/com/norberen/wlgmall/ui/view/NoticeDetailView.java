/*
 * Callbacks for a system notice detail: the NoticeDetailBean result or an error message.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.NoticeDetailBean;

/**
 * 公告详情页
 */
public interface NoticeDetailView {

    void showDetail(HttpResult<NoticeDetailBean> httpResult);

    void showError(String message);
}
