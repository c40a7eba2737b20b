/*
 * Callbacks for the system notice list: the whole NoticeBean list in one result, or an error.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.NoticeBean;

import java.util.List;

/**
 * 系统公告列表页
 */
public interface SystemNoticeView {

    void showNotices(HttpResult<List<NoticeBean>> httpResult);

    void showError(String message);
}
