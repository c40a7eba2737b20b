package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.MyShare;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.ShareManagerPresenter;
import com.norberen.wlgmall.ui.view.ShareManagerView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 我的晒单，分页加载</p>
 */
public class ShareManagerPresenterImpl extends BasePresenterImpl implements ShareManagerPresenter {

    private final Context context;
    private final ShareManagerView view;
    private int pageNo = 1;

    public ShareManagerPresenterImpl(Context context, ShareManagerView view) {
        this.context = context;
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
                .getMyShareList(SettingUtils.getUserToken(context), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<MyShare>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<MyShare> result) {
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
