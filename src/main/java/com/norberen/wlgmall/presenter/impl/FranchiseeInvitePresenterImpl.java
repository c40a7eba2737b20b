/*
 * Loads the franchise invite data page by page on top of PagedPresenterBase. The two public load
 * methods only start the base class's first-page and next-page logic. The overridden hooks tell
 * the base class which endpoint to call, where each page goes and where errors go.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.bean.FranchiseeInvite;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.FranchiseeInvitePresenter;
import com.norberen.wlgmall.ui.view.FranchiseeInviteView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;

/**
 * <p>Description: 加盟：邀请码、图片与邀请的好友，分页加载</p>
 */
public class FranchiseeInvitePresenterImpl extends PagedPresenterBase<FranchiseeInvite> implements FranchiseeInvitePresenter {

    private final Context context;
    private final FranchiseeInviteView view;

    public FranchiseeInvitePresenterImpl(Context context, FranchiseeInviteView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadInvite() {
        loadFirstPage();
    }

    @Override
    public void loadMoreInvite() {
        loadNextPage();
    }

    @Override
    protected Observable<HttpResult<FranchiseeInvite>> requestPage(int page) {
        // Called by the base class with the page number it wants, and the token is read again for
        // each page.
        return api().getFranchiseeInvite(SettingUtils.getUserToken(context), page);
    }

    @Override
    protected void showPage(HttpResult<FranchiseeInvite> result, boolean more) {
        // more is true for follow-up pages, which go to the "more" callback, and false for the
        // first page.
        if (more) {
            view.onMoreInviteResult(result);
        } else {
            view.onInviteResult(result);
        }
    }

    @Override
    protected void showFailure(String msg) {
        // The view receives whatever failure text the base class builds.
        view.onError(msg);
    }

    @Override
    public void detach() {
        // Cancels subscriptions registered through addSubscription.
        unsubcrible();
    }
}
