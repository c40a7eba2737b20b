package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.MyGroupSnatch;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.MyGroupSnatchPresenter;
import com.norberen.wlgmall.ui.view.IMyGroupSnatchView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 我的夺宝圈，按状态分页加载（-1全部）</p>
 */
public class MyGroupSnatchPresenterImpl extends BasePresenterImpl implements MyGroupSnatchPresenter {

    private final Context context;
    private final IMyGroupSnatchView view;
    private int pageNo = 1;
    private int state = -1;

    public MyGroupSnatchPresenterImpl(Context context, IMyGroupSnatchView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void refresh(int pageIndex) {
        state = pageIndex;
        load(1, false);
    }

    @Override
    public void loadMore() {
        load(pageNo + 1, true);
    }

    private void load(final int page, final boolean more) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getMyCircles(SettingUtils.getUserToken(context), state, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<MyGroupSnatch>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFailure("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<MyGroupSnatch> result) {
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
