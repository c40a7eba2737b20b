/*
 * Pages through the joinable circles by plugging getCircleList into PagedPresenterBase. refresh
 * and loadMore trigger its first-page and next-page loads. The first page goes to onSuccess, later
 * pages to onLoadMoreSuccess and failures to onFailure.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.bean.GroupListPage;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.JoinGroupSnatchPresenter;
import com.norberen.wlgmall.ui.view.IJoinGroupSnatchView;

import rx.Observable;

/**
 * <p>Description: 可参与的夺宝圈，分页加载</p>
 */
public class JoinGroupSnatchPresenterImpl extends PagedPresenterBase<GroupListPage> implements JoinGroupSnatchPresenter {

    private final IJoinGroupSnatchView view;

    public JoinGroupSnatchPresenterImpl(Context context, IJoinGroupSnatchView view) {
        this.view = view;
    }

    @Override
    public void refresh() {
        loadFirstPage();
    }

    @Override
    public void loadMore() {
        loadNextPage();
    }

    @Override
    protected Observable<HttpResult<GroupListPage>> requestPage(int page) {
        // No token is sent; only the page number, supplied by the base class.
        return api().getCircleList(page);
    }

    @Override
    protected void showPage(HttpResult<GroupListPage> result, boolean more) {
        // When more is true the reply goes to onLoadMoreSuccess, otherwise to onSuccess.
        if (more) {
            view.onLoadMoreSuccess(result);
        } else {
            view.onSuccess(result);
        }
    }

    @Override
    protected void showFailure(String msg) {
        view.onFailure(msg);
    }

    @Override
    public void destroy() {
        unsubcrible();
    }
}
