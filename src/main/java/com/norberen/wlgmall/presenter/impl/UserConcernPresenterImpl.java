/*
 * Fills in the three hooks of PagedPresenterBase for the user's concern list. requestPage builds
 * the request for a page, showPage routes the reply, and showFailure forwards errors. refresh and
 * loadMore map directly onto loadFirstPage and loadNextPage.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.bean.UserConcern;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.UserConcernPresenter;
import com.norberen.wlgmall.ui.view.UserConcernView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;

/**
 * <p>Description: 我的关注，分页加载</p>
 */
public class UserConcernPresenterImpl extends PagedPresenterBase<UserConcern> implements UserConcernPresenter {

    private final Context context;
    private final UserConcernView view;

    public UserConcernPresenterImpl(Context context, UserConcernView view) {
        this.context = context;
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
    protected Observable<HttpResult<UserConcern>> requestPage(int page) {
        // page is the number handed in by the base class. The token is read fresh for each page.
        return api().getConcernList(SettingUtils.getUserToken(context), page);
    }

    @Override
    protected void showPage(HttpResult<UserConcern> result, boolean more) {
        // A first page goes to onConcernLoaded so the view replaces its list, and later pages go
        // to onLoadMoreLoaded to be appended.
        if (more) {
            view.onLoadMoreLoaded(result);
        } else {
            view.onConcernLoaded(result);
        }
    }

    @Override
    protected void showFailure(String msg) {
        view.onError(msg);
    }

    /**
     * 从第一页开始
     */
    @Override
    public void init() {
        // pageNo is inherited from the base class. init only resets it to 1 and sends no request.
        pageNo = 1;
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
