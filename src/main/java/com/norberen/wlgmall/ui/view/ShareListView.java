/*
 * Callbacks for the list of all share posts: a first page and a next page of GoodsShareBean, and
 * errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 全部晒单</p>
 */
public interface ShareListView {

    void showList(HttpResult<GoodsShareBean> result);

    void showMoreList(HttpResult<GoodsShareBean> result);

    void showError(String error);
}
