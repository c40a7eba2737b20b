/*
 * Loads the user's group-snatch circles one page at a time through PagedPresenterBase, filtered by
 * a state value. refresh stores its argument as that filter and then asks for page 1. loadMore
 * asks the base for the page after the last one the server accepted, and it reuses the stored
 * filter. Each result goes to onSuccess or to onLoadMoreSuccess, depending on the base's more
 * flag.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.bean.MyGroupSnatch;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.MyGroupSnatchPresenter;
import com.norberen.wlgmall.ui.view.IMyGroupSnatchView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;

/**
 * <p>Description: 我的夺宝圈，按状态分页加载（-1全部）</p>
 */
public class MyGroupSnatchPresenterImpl extends PagedPresenterBase<MyGroupSnatch> implements MyGroupSnatchPresenter {

    private final Context context;
    private final IMyGroupSnatchView view;
    /**
     * This filter is sent with every page request. It starts at -1 and only refresh replaces it,
     * so loadMore always continues the list that was last refreshed.
     */
    private int state = -1;

    public MyGroupSnatchPresenterImpl(Context context, IMyGroupSnatchView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void refresh(int pageIndex) {
        // This has to be set before loadFirstPage runs, because requestPage reads the field when
        // it builds the request.
        state = pageIndex;
        loadFirstPage();
    }

    @Override
    public void loadMore() {
        loadNextPage();
    }

    @Override
    protected Observable<HttpResult<MyGroupSnatch>> requestPage(int page) {
        return api().getMyCircles(SettingUtils.getUserToken(context), state, page);
    }

    @Override
    protected void showPage(HttpResult<MyGroupSnatch> result, boolean more) {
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
