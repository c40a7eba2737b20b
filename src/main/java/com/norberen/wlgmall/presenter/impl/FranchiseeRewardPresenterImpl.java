/*
 * Shows the franchise account summary and the paged list of reward records. Paging reuses
 * PagedPresenterBase: loadReward and loadMoreReward start its first-page and next-page logic, and
 * the overridden hooks supply the reward endpoint and route each page to the view. loadAccount is
 * a separate single request that shares only api(), addSubscription and showFailure with the
 * paging code. Account errors and reward errors therefore land in the same onError callback.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.RecommendAccount;
import com.norberen.wlgmall.bean.RecommendReward;
import com.norberen.wlgmall.presenter.FranchiseeRewardPresenter;
import com.norberen.wlgmall.ui.view.FranchiseeRewardView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 加盟：账户与奖励记录（分页）</p>
 */
public class FranchiseeRewardPresenterImpl extends PagedPresenterBase<RecommendReward> implements FranchiseeRewardPresenter {

    private final Context context;
    private final FranchiseeRewardView view;

    public FranchiseeRewardPresenterImpl(Context context, FranchiseeRewardView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadAccount() {
        // The account request does not go through the paging logic, so it does not touch the page
        // position.
        addSubscription(api().getFranchiseeAccount(SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<RecommendAccount>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Routed through showFailure so that account errors reach the view the
                        // same way paging errors do.
                        showFailure("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<RecommendAccount> result) {
                        view.onAccountResult(result);
                    }
                }));
    }

    @Override
    public void loadReward() {
        loadFirstPage();
    }

    @Override
    public void loadMoreReward() {
        loadNextPage();
    }

    @Override
    protected Observable<HttpResult<RecommendReward>> requestPage(int page) {
        // The page number comes from the base class, and the token is read again for each request.
        return api().getFranchiseeRewards(SettingUtils.getUserToken(context), page);
    }

    @Override
    protected void showPage(HttpResult<RecommendReward> result, boolean more) {
        // Follow-up pages go to the "more" callback and the first page goes to the plain one.
        if (more) {
            view.onMoreRewardResult(result);
        } else {
            view.onRewardResult(result);
        }
    }

    @Override
    protected void showFailure(String msg) {
        view.onError(msg);
    }

    @Override
    public void detach() {
        // unsubcrible cancels loadAccount's subscription, along with anything else registered
        // through addSubscription.
        unsubcrible();
    }
}
