/*
 * Serves two screens through two constructors. One takes a UserInfoView for the profile editor and
 * the other a UserView for the mall "my" page. Each constructor sets only its own view field, so
 * calling a method meant for the other screen hits a null view. The profile methods go through
 * request, which shows progress on subscribe, hides it on a result or error, and hands the raw
 * HttpResult to a per-call callback. The UserView methods use ApiService instead of UserApi and
 * report failures through showError. detach releases all registered subscriptions.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.UserInfoBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.UserPresenter;
import com.norberen.wlgmall.ui.view.UserView;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.contract.UserInfoView;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 个人资料：加载资料、保存资料、上传头像图片、修改头像；结果原样交给页面
 */
public class UserInfoPresenter extends BasePresenterImpl implements UserPresenter {
    private Context mContext;
    private UserInfoView mView;

    public UserInfoPresenter(Context context, UserInfoView view) {
        mContext = context;
        mView = view;
    }

    /**
     * The token comes from the caller here, while saveUserInfo and changeAvatar read it from
     * SettingUtils.
     */
    public void loadUserInfo(String token) {
        request(RetrofitManager.getInstance().noCache().create(UserApi.class).getUserInfo(token),
                new Action1<HttpResult<UserInfoBean>>() {
                    @Override
                    public void call(HttpResult<UserInfoBean> result) {
                        mView.onUserInfoLoaded(result);
                    }
                });
    }

    /**
     * @param userInfoJson 资料JSON（nickName、zfb、realName、qq、sex、birthday、address）
     */
    public void saveUserInfo(String userInfoJson) {
        request(RetrofitManager.getInstance().noCache().create(UserApi.class)
                .changeUserInfo(SettingUtils.getUserToken(mContext), userInfoJson), new Action1<HttpResult>() {
            @Override
            public void call(HttpResult result) {
                mView.onProfileSaveResult(result);
            }
        });
    }

    /**
     * The upload carries no token. The String result goes to the view without any check.
     */
    public void uploadImage(MultipartBody.Part file) {
        request(RetrofitManager.getInstance().noCache().create(UserApi.class).uploadImage(file),
                new Action1<HttpResult<String>>() {
                    @Override
                    public void call(HttpResult<String> result) {
                        mView.onUploadResult(result);
                    }
                });
    }

    public void changeAvatar(String url) {
        request(RetrofitManager.getInstance().noCache().create(UserApi.class)
                .updateAvatar(SettingUtils.getUserToken(mContext), url), new Action1<HttpResult>() {
            @Override
            public void call(HttpResult result) {
                mView.onAvatarChangeResult(result);
            }
        });
    }

    /**
     * The first subscribeOn(io) is the one that decides where the network call runs. The later
     * subscribeOn(mainThread) sits below doOnSubscribe, so showProgress runs on the main thread.
     */
    private <T> void request(Observable<T> observable, final Action1<T> onResult) {
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is hidden before the error is shown, so the indicator does not
                        // stay up behind the message.
                        mView.hideProgress();
                        mView.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(T t) {
                        // Progress is hidden only here and in onError, because onCompleted does
                        // nothing.
                        mView.hideProgress();
                        onResult.call(t);
                    }
                });
        addSubscription(subscription);
    }

    // ---- 商城“我的”页 ui.fragment.UserFragment：用户信息、余额、订单数，领取幸运值奖励 ----

    private UserView mUserView;

    /**
     * Constructor for the "my" page. It leaves mView null, so the profile methods above must not
     * be used with this instance.
     */
    public UserInfoPresenter(Context context, UserView view) {
        mContext = context;
        mUserView = view;
    }

    @Override
    public void getUserInfo(String token) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<LoginUserBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both UserView requests prefix the exception message the same way.
                        mUserView.showError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<LoginUserBean> result) {
                        mUserView.showUserInfo(result);
                    }
                }));
    }

    /**
     * 领取后重新加载用户信息；领取不成时提示原因（登录失效时重新加载会转去登录）
     */
    @Override
    public void getLuckyPoint(String token) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getLuckyPoint(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mUserView.showError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // For example, code 0 with a msg shows that msg and still refreshes, while
                        // code 1 or -2 refreshes without a message.
                        if (result.code != 1 && result.code != -2) {
                            mUserView.showError(result.msg);
                        }
                        // The refresh runs for every reply code, so the page shows the server's
                        // current state even after a claim fails.
                        mUserView.refreshUserInfo();
                    }
                }));
    }

    @Override
    public void detach() {
        unsubcrible();
    }
}
