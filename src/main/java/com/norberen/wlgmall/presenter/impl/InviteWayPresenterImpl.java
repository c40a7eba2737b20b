/*
 * Fetches one recommendWayBean result for the current user and passes the typed HttpResult to an
 * IInviteWayView. The call carries the stored user token and the app type from ClientAppLike and
 * runs on the io scheduler. Progress is shown on the main thread when the request is subscribed,
 * and the result is returned on the main thread.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.ClientAppLike;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.recommendWayBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.InviteWayPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.iview.IInviteWayView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class InviteWayPresenterImpl extends BasePresenterImpl implements InviteWayPresenter {
    /**
     * Any Context works here; it is only used to read the user token.
     */
    private Context mContext;
    private IInviteWayView mIview;


    public InviteWayPresenterImpl(Context context, IInviteWayView iInviteWayView) {
        mContext = context;
        mIview = iInviteWayView;
    }

    @Override
    public void getData() {
        // Unlike the other presenters here, the request is built from
        // RetrofitManager.getInstance() without noCache(), so it goes through the manager's
        // default client.
        Subscription subscription = RetrofitManager.getInstance().create(UserApi.class)
                .getMyRecommendWay(SettingUtils.getUserToken(mContext), ClientAppLike.getAppType())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<recommendWayBean>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext as well, so hideProgress is called twice on success.
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<recommendWayBean> httpResult) {
                        mIview.hideProgress();
                        // The whole HttpResult goes to showView, so the view decides how to handle
                        // a non-success code.
                        mIview.showView(httpResult);
                    }
                });
        addSubscription(subscription);
    }
}
