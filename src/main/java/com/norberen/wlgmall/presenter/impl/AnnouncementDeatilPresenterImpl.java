/*
 * Fetches the detail of one announcement by id and passes the raw server result to the view.
 * Progress is shown while the request runs on the io scheduler, and the result is delivered on the
 * main thread.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.HomeAPi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AnnouncementDetailBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.AnnouncementDeatilPresenter;
import android.app.Activity;
import com.norberen.wlgmall.view.iview.IAnnouncementDeatilView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 公告详情
 */

public class AnnouncementDeatilPresenterImpl extends BasePresenterImpl implements AnnouncementDeatilPresenter {
    private Activity mContext;
    private IAnnouncementDeatilView mIview;

    public AnnouncementDeatilPresenterImpl(Activity context,IAnnouncementDeatilView iview){
        this.mContext = context;
        this.mIview = iview;
    }
    @Override
    public void getData(int id) {
        // The second subscribeOn(mainThread) sits below doOnSubscribe, so showProgress runs on the
        // main thread while the request runs on io.
        Subscription subscribe = RetrofitManager.getInstance().noCache().create(HomeAPi.class).getNoticeDetail(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<AnnouncementDetailBean>>() {
                    @Override
                    public void onCompleted() {
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.hideProgress();
                        // Transport failures show the exception message; server-side failures
                        // arrive through onNext instead.
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<AnnouncementDetailBean> announcementBeanHttpResult) {
                        mIview.hideProgress();
                        // The whole HttpResult is passed on without checking its code or data, so
                        // the view has to handle a failed or empty result itself.
                        mIview.showView(announcementBeanHttpResult);
                    }
                });
        addSubscription(subscribe);
    }


}
