/*
 * Callbacks for the user's own group snatch list: a first page and a next page of MyGroupSnatch,
 * and failures.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MyGroupSnatch;

/**
 * <p>Description: 我的夺宝圈</p>
 */
public interface IMyGroupSnatchView {

    void onSuccess(HttpResult<MyGroupSnatch> data);

    void onLoadMoreSuccess(HttpResult<MyGroupSnatch> data);

    void onFailure(String msg);
}
