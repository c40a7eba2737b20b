/*
 * Callbacks for one share post's detail: the ShareDetailBean result or an error message.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.ShareDetailBean;

/**
 * <p>Description: 晒单详情</p>
 */
public interface ShareDetailView {

    void showShareDetail(HttpResult<ShareDetailBean> result);

    void showError(String error);
}
