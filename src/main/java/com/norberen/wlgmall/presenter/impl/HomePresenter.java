/*
 * Serves the home page: home data, the channel red packet, the latest-announced list, adding to
 * the cart and receiving a red packet. Each call goes through the private request helper. That
 * helper subscribes on an io thread, delivers on the main thread and registers with the base class
 * so detach can cancel it. Replies go to the view unchanged for it to check the code. The
 * showError flag splits failures: user-facing calls report through onLoadError, while the channel
 * red packet and announcement list only log.
 */
package com.norberen.wlgmall.presenter.impl;

import android.app.Activity;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.bean.HomeFragmentBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.RedPacket;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.HomeContract;
import com.norberen.wlgmall.ui.view.HomeView;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页：结果原样交给页面，由页面判断code；网络失败走onLoadError。
 * 最新揭晓（页面每8秒轮询）和渠道红包失败时只记日志，不影响首页
 */
public class HomePresenter extends BasePresenterImpl implements HomeContract {

    private HomeView view;
    private Activity activity;
    private ApiService service;

    public HomePresenter(HomeView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void start() {
        // The service is created here, not in the constructor. start must therefore run before any
        // request, or service is still null and the call throws NullPointerException.
        service = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void requestData() {
        request(service.getHomeData(), new Action1<HttpResult<HomeFragmentBean>>() {
            @Override
            public void call(HttpResult<HomeFragmentBean> result) {
                view.onHomeDataResult(result);
            }
        }, true);
    }

    @Override
    public void requestChannelData(String channel) {
        // The stored token is sent only when the user is logged in; otherwise null is passed in
        // its place.
        String token = SettingUtils.isLogin(activity) ? SettingUtils.getUserToken(activity) : null;
        request(service.getChannelPacket(channel, token), new Action1<HttpResult<RedPacket>>() {
            @Override
            public void call(HttpResult<RedPacket> result) {
                view.onRedPacketResult(result);
            }
        }, false);
    }

    @Override
    public void loadAnnounceList() {
        // Always asks for page 1 of the announcements.
        request(service.getAnnounceList(1), new Action1<HttpResult<AnnounceListBean>>() {
            @Override
            public void call(HttpResult<AnnounceListBean> result) {
                view.onAnnounceResult(result);
            }
        }, false);
    }

    @Override
    public void addToCart(String proId, String num, int recordId, String token) {
        request(service.addToCart(proId, num, recordId, token), new Action1<HttpResult<AddCartResultBean>>() {
            @Override
            public void call(HttpResult<AddCartResultBean> result) {
                view.onAddCartResult(result);
            }
        }, true);
    }

    @Override
    public void receiveRedPacket(String taskType, String token) {
        // A null token falls back to the stored one, so callers may pass null.
        if (token == null) {
            token = SettingUtils.getUserToken(activity);
        }
        request(service.receiveRedPacket(taskType, token), new Action1<HttpResult>() {
            @Override
            public void call(HttpResult result) {
                view.onReceiveRedPacketResult(result);
            }
        }, true);
    }

    @Override
    public void detach() {
        unsubcrible();
    }

    /**
     * @param showError 失败时是否交给页面的onLoadError
     */
    private <T> void request(Observable<T> observable, Action1<T> onResult, final boolean showError) {
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A failed loadAnnounceList (showError false) only writes a debug log,
                        // while a failed addToCart (true) reaches onLoadError.
                        if (showError) {
                            view.onLoadError(e.getMessage());
                        } else {
                            LogUtil.d("首页请求失败：" + e.getMessage());
                        }
                    }
                }));
    }
}
