/*
 * Drives the user VIP screen: getData fetches the user's VIP level with the stored token and
 * forwards progress, errors and the result to the IUserVipInfoView, while InitListView builds a
 * fixed ten-level table locally and hands the view an adapter for it. The two methods share only
 * the activity and view passed to the constructor and can be called in either order, since the
 * table does not depend on the fetched data. Each request's subscription is passed to the
 * inherited addSubscription.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.VipBean;
import com.norberen.wlgmall.bean.VipLevelBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.UserVipInfoPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import android.app.Activity;
import com.norberen.wlgmall.view.adapter.VipLeveDescribeAdapter;
import com.norberen.wlgmall.view.iview.IUserVipInfoView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class UserVipInfoPresenterImpl extends BasePresenterImpl implements UserVipInfoPresenter {
    private Activity mContext;
    private IUserVipInfoView mIview;

    public UserVipInfoPresenterImpl(Activity userVipInfoActivity, IUserVipInfoView iUserVipInfoView) {
        this.mContext = userVipInfoActivity;
        this.mIview = iUserVipInfoView;
    }

    @Override
    public void getData() {
        // The token is read from settings on every call rather than kept in a field, so a token
        // stored after construction is still used.
        String token = SettingUtils.getUserToken(mContext);
        // In RxJava 1 the first subscribeOn (io) decides where the request itself runs, while the
        // later subscribeOn(mainThread) makes the doOnSubscribe callback above it run on the main
        // thread, so showProgress touches the view from the UI thread; observeOn delivers every
        // subscriber callback there too.
        Subscription subscription = RetrofitManager.getInstance().noCache()
                .create(UserApi.class)
                .getUserVipLevel(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<VipBean>>() {
                    @Override
                    public void onCompleted() {
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also end the progress indicator; getMessage can return null for
                        // some exceptions, and that value goes to the view as it is.
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<VipBean> vipBeanHttpResult) {
                        // Progress is hidden here as well as in onCompleted, so the indicator goes
                        // away as soon as the data arrives.
                        mIview.hideProgress();
                        mIview.showData(vipBeanHttpResult);
                    }
                });
        addSubscription(subscription);
    }

    public void InitListView() {
        // The ten levels are hard-coded in ascending order, VIP1 at 5千 up to VIP10 at 240万; each
        // bean receives the level number as text, its label, the same caption and an amount text,
        // and they are added to the list in that order.
        ArrayList<VipLevelBean> Datas = new ArrayList<>();
        VipLevelBean vipLevelBean1 = new VipLevelBean("1", "VIP1", "投资金额", "5千");
        VipLevelBean vipLevelBean2 = new VipLevelBean("2", "VIP2", "投资金额", "5万");
        VipLevelBean vipLevelBean3 = new VipLevelBean("3", "VIP3", "投资金额", "10万");
        VipLevelBean vipLevelBean4 = new VipLevelBean("4", "VIP4", "投资金额", "20万");
        VipLevelBean vipLevelBean5 = new VipLevelBean("5", "VIP5", "投资金额", "40万");
        VipLevelBean vipLevelBean6 = new VipLevelBean("6", "VIP6", "投资金额", "80万");
        VipLevelBean vipLevelBean7 = new VipLevelBean("7", "VIP7", "投资金额", "120万");
        VipLevelBean vipLevelBean8 = new VipLevelBean("8", "VIP8", "投资金额", "160万");
        VipLevelBean vipLevelBean9 = new VipLevelBean("9", "VIP9", "投资金额", "200万");
        VipLevelBean vipLevelBean10 = new VipLevelBean("10", "VIP10", "投资金额", "240万");

        Datas.add(vipLevelBean1);
        Datas.add(vipLevelBean2);
        Datas.add(vipLevelBean3);
        Datas.add(vipLevelBean4);
        Datas.add(vipLevelBean5);
        Datas.add(vipLevelBean6);
        Datas.add(vipLevelBean7);
        Datas.add(vipLevelBean8);
        Datas.add(vipLevelBean9);
        Datas.add(vipLevelBean10);
        // A fresh list and adapter are built on each call and handed straight to the view; the
        // presenter keeps no reference to either.
        VipLeveDescribeAdapter adapter = new VipLeveDescribeAdapter(mContext, Datas);
        mIview.setAdapter(adapter);
    }
}
