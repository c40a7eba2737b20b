/*
 * Callbacks for joining a group snatch: a first page and a next page of GroupListPage, and a
 * failure message.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.GroupListPage;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 参与夺宝圈</p>
 */
public interface IJoinGroupSnatchView {

    void onSuccess(HttpResult<GroupListPage> data);

    void onLoadMoreSuccess(HttpResult<GroupListPage> data);

    void onFailure(String msg);
}
