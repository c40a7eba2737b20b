/*
 * Callbacks for the user's own share posts: a first page and a next page of MyShare, and errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MyShare;

/**
 * <p>Description: 我的晒单</p>
 */
public interface ShareManagerView {

    void showList(HttpResult<MyShare> result);

    void showMoreList(HttpResult<MyShare> result);

    void showError(String error);
}
