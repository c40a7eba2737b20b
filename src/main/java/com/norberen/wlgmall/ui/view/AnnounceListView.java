/*
 * Callbacks for the latest-announced list: a first page and a following page, each as
 * HttpResult<AnnounceListBean>, and an error string.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * 最新揭晓列表页
 */
public interface AnnounceListView {

    void showAnnounceList(HttpResult<AnnounceListBean> result);

    void showMoreAnnounceList(HttpResult<AnnounceListBean> result);

    void onError(String error);
}
