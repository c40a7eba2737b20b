package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.UserConcern;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.UserConcernPresenter;
import com.norberen.wlgmall.ui.view.UserConcernView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 我的关注，分页加载</p>
 */
public class UserConcernPresenterImpl extends BasePresenterImpl implements UserConcernPresenter {

    private final Context context;
    private final UserConcernView view;
    private int pageNo = 1;

    public UserConcernPresenterImpl(Context context, UserConcernView view) {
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
                .getConcernList(SettingUtils.getUserToken(context), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<UserConcern>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<UserConcern> result) {
                        if (result.code == 1) {
                            pageNo = page;
                        }
                        if (more) {
                            view.onLoadMoreLoaded(result);
                        } else {
                            view.onConcernLoaded(result);
                        }
                    }
                }));
    }

    /**
     * 从第一页开始
     */
    @Override
    public void init() {
        pageNo = 1;
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
