/*
 * Loads the detail of one item by its id through HomeAPi and shows the typed HttpResult in an
 * ILicaiDetailView. The request uses the noCache() client and runs on the io scheduler. Progress
 * is shown on the main thread when the request is subscribed, and the result or error message
 * arrives on the main thread.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.HomeAPi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LiCaiDetailBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.LicaiDetailPresenter;
import android.app.Activity;
import com.norberen.wlgmall.view.iview.ILicaiDetailView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LicaiDetailPresenterImpl extends BasePresenterImpl implements LicaiDetailPresenter {
    private ILicaiDetailView mIview;
    private Activity mContext;


    public LicaiDetailPresenterImpl(Activity licaiDetailActivity, ILicaiDetailView view) {
        mContext = licaiDetailActivity;
        mIview = view;
    }

    /**
     * id is passed unchanged to getLiCaiDetail; each call starts a new request and adds its own
     * subscription, so repeated calls are not merged.
     */
    @Override
    public void initData(int id) {
        Subscription subscription = RetrofitManager.getInstance()
                .noCache().create(HomeAPi.class)
                .getLiCaiDetail(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<LiCaiDetailBean>>() {
                    @Override
                    public void onCompleted() {
                        // Follows onNext on success, so hideProgress is reached twice.
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<LiCaiDetailBean> liCaiDetailBeanHttpResult) {
                        mIview.hideProgress();
                        // The HttpResult is forwarded whole; the view must check its code and data
                        // itself.
                        mIview.showResult(liCaiDetailBeanHttpResult);
                    }
                });
        addSubscription(subscription);
    }
}
