package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.RecommendAccount;
import com.norberen.wlgmall.bean.RecommendReward;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.FranchiseeRewardPresenter;
import com.norberen.wlgmall.ui.view.FranchiseeRewardView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 加盟：账户与奖励记录（分页）</p>
 */
public class FranchiseeRewardPresenterImpl extends BasePresenterImpl implements FranchiseeRewardPresenter {

    private final Context context;
    private final FranchiseeRewardView view;
    private final ApiService api = RetrofitManager.getInstance().noCache().create(ApiService.class);
    private int pageNo = 1;

    public FranchiseeRewardPresenterImpl(Context context, FranchiseeRewardView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadAccount() {
        request(api.getFranchiseeAccount(SettingUtils.getUserToken(context)), new Action1<HttpResult<RecommendAccount>>() {
            @Override
            public void call(HttpResult<RecommendAccount> result) {
                view.onAccountResult(result);
            }
        });
    }

    @Override
    public void loadReward() {
        loadRewardPage(1, false);
    }

    @Override
    public void loadMoreReward() {
        loadRewardPage(pageNo + 1, true);
    }

    private void loadRewardPage(final int page, final boolean more) {
        request(api.getFranchiseeRewards(SettingUtils.getUserToken(context), page), new Action1<HttpResult<RecommendReward>>() {
            @Override
            public void call(HttpResult<RecommendReward> result) {
                if (result.code == 1) {
                    pageNo = page;
                }
                if (more) {
                    view.onMoreRewardResult(result);
                } else {
                    view.onRewardResult(result);
                }
            }
        });
    }

    /**
     * 在io线程请求，回到主线程交给界面；网络失败走onError
     */
    private <T> void request(Observable<T> observable, final Action1<T> onResult) {
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(T result) {
                        onResult.call(result);
                    }
                }));
    }

    @Override
    public void detach() {
        unsubcrible();
    }
}
