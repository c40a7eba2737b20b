package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.GroupListPage;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.JoinGroupSnatchPresenter;
import com.norberen.wlgmall.ui.view.IJoinGroupSnatchView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 可参与的夺宝圈，分页加载</p>
 */
public class JoinGroupSnatchPresenterImpl extends BasePresenterImpl implements JoinGroupSnatchPresenter {

    private final IJoinGroupSnatchView view;
    private int pageNo = 1;

    public JoinGroupSnatchPresenterImpl(Context context, IJoinGroupSnatchView view) {
        this.view = view;
    }

    @Override
    public void refresh() {
        load(1, false);
    }

    @Override
    public void loadMore() {
        load(pageNo + 1, true);
    }

    private void load(final int page, final boolean more) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getCircleList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<GroupListPage>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFailure("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<GroupListPage> result) {
                        if (result.code == 1) {
                            pageNo = page;
                        }
                        if (more) {
                            view.onLoadMoreSuccess(result);
                        } else {
                            view.onSuccess(result);
                        }
                    }
                }));
    }

    @Override
    public void destroy() {
        unsubcrible();
    }
}
