/*
 * Pages through the current user's own share posts using PagedPresenterBase. Every page request
 * carries the token read from the stored context. refresh starts again at page 1, and loadMore
 * continues after the last page the server accepted. First pages go to showList and later pages go
 * to showMoreList.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.bean.MyShare;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.ShareManagerPresenter;
import com.norberen.wlgmall.ui.view.ShareManagerView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;

/**
 * <p>Description: 我的晒单，分页加载</p>
 */
public class ShareManagerPresenterImpl extends PagedPresenterBase<MyShare> implements ShareManagerPresenter {

    /**
     * This is kept only so that the token can be read when each page request is built.
     */
    private final Context context;
    private final ShareManagerView view;

    public ShareManagerPresenterImpl(Context context, ShareManagerView view) {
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
    protected Observable<HttpResult<MyShare>> requestPage(int page) {
        // The token is read for every page, so paging after a new login uses the new token.
        return api().getMyShareList(SettingUtils.getUserToken(context), page);
    }

    @Override
    protected void showPage(HttpResult<MyShare> result, boolean more) {
        if (more) {
            view.showMoreList(result);
        } else {
            view.showList(result);
        }
    }

    @Override
    protected void showFailure(String msg) {
        // The message already carries the base class's network-failure prefix.
        view.showError(msg);
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
