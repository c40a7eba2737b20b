/*
 * Loads the signed-in user's home data for a fragment screen and hands the raw result to an
 * IUserView. getUserData reads the stored token, builds a no-cache UserApi request, and drives the
 * view through showProgress, then hideProgress plus either showView or showErrorMessage. The
 * subscription is handed to the base presenter through addSubscription.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserHomeBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.UserFragmentPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.iview.IUserView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class UserFragmentPresenterImpl extends BasePresenterImpl implements UserFragmentPresenter {

    private IUserView mIview;
    private Context mContext;

    public UserFragmentPresenterImpl(Context context, IUserView iview){
        mContext = context;
        mIview = iview;
    }
    @Override
    public void getUserData() {
        String userToken = SettingUtils.getUserToken(mContext);
        // The first subscribeOn runs the network request on the io scheduler. The later
        // subscribeOn(mainThread) makes the doOnSubscribe spinner run on the UI thread. observeOn
        // delivers every callback there, so the view can be touched directly.
        Subscription subscription = RetrofitManager.getInstance().noCache()
                .create(UserApi.class).getUserHomeInfo(userToken)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<UserHomeBean>>() {
                    @Override
                    public void onCompleted() {
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<UserHomeBean> userHomeBeanHttpResult) {
                        mIview.hideProgress();
                        mIview.showView(userHomeBeanHttpResult);
                    }
                });
        addSubscription(subscription);
    }
}
