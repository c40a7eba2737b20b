/*
 * Fetches the list of charge reward options in one request, with no token and no parameters. The
 * whole result goes to onRewardsLoaded, so the view checks the code and reads the list. The base
 * class's addSubscription holds the subscription, and detachView calls unsubcrible.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.RewardBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.RewardPresenter;
import com.norberen.wlgmall.ui.view.RewardView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充值中心：从服务器取充值金额选项，整个结果交给界面判断
 */
public class RewardPresenterImpl extends BasePresenterImpl implements RewardPresenter {
    /**
     * This field is assigned in the constructor, but no method here reads it; the request needs no
     * token.
     */
    private Context mContext;
    private RewardView mView;

    public RewardPresenterImpl(Context context, RewardView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void loadData() {
        addSubscription(RetrofitManager.getInstance().noCache()
                .create(ApiService.class)
                .getChargeRewards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<RewardBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A fixed message replaces the real error, so the view never sees the
                        // Throwable.
                        mView.showError("网络出错，请稍后再试");
                    }

                    @Override
                    public void onNext(HttpResult<List<RewardBean>> result) {
                        // Responses with a failure code also arrive here unchanged.
                        mView.onRewardsLoaded(result);
                    }
                }));
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
