package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.ShareListPresenter;
import com.norberen.wlgmall.ui.view.ShareListView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 全部晒单，分页加载</p>
 */
public class ShareListPresenterImpl extends BasePresenterImpl implements ShareListPresenter {

    private final ShareListView view;
    private int pageNo = 1;

    public ShareListPresenterImpl(Context context, ShareListView view) {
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
                .getShareList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<GoodsShareBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<GoodsShareBean> result) {
                        if (result.code == 1) {
                            pageNo = page;
                        }
                        if (more) {
                            view.showMoreList(result);
                        } else {
                            view.showList(result);
                        }
                    }
                }));
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
