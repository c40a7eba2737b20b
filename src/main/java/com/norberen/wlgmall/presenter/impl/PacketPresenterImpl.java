/*
 * Fetches the user's red packets in a single request, using a packet type and a target value, on
 * an IO thread. The whole result is passed to onPacketListResult, so the view checks the code and
 * reads the list. The subscription is registered with the base class's addSubscription, and detach
 * calls unsubcrible.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PacketInfo;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.PacketPresenter;
import com.norberen.wlgmall.ui.view.PacketView;
import com.norberen.wlgmall.utils.SettingUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的红包：一次取回全部红包，结果整个交给界面
 */
public class PacketPresenterImpl extends BasePresenterImpl implements PacketPresenter {
    private Context mContext;
    private PacketView mView;

    public PacketPresenterImpl(Context context, PacketView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void loadPackets(String packetType, String targetValue) {
        addSubscription(RetrofitManager.getInstance().noCache()
                .create(ApiService.class)
                .getPackets(SettingUtils.getUserToken(mContext), packetType, targetValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<PacketInfo>>>() {
                    // Completion needs no handling, because the single result has already been
                    // delivered through onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A fixed message is shown and the Throwable itself is dropped. Only the
                        // view's onError tells the user about the failure.
                        mView.onError("网络出错，请稍后再试");
                    }

                    @Override
                    public void onNext(HttpResult<List<PacketInfo>> result) {
                        // Even a response with a failure code arrives here, because the code is
                        // not checked in this class.
                        mView.onPacketListResult(result);
                    }
                }));
    }

    @Override
    public void detach() {
        unsubcrible();
    }
}
