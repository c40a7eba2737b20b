/*
 * Drives the registration flow: it submits account details, resends the verification code,
 * registers with that code and saves the resulting user locally. writeRegInfo stores the user name
 * and plaintext password in fields that reSendAuthCode and register read later, so it must be
 * called first. Each network call runs on an io thread and reports to the view on the main thread.
 * saveUserInfo does its local storage work on an io thread as well.
 */
package com.norberen.wlgmall.presenter.impl;

import android.text.TextUtils;

import com.norberen.wlgmall.api.SignInApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfo;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.manager.UserManager;
import com.norberen.wlgmall.presenter.RegistConfirmPresenter;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import android.app.Activity;
import com.norberen.wlgmall.view.iview.IRegistConfirmView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 注册认证：presenter
 */

public class RegistConfirmPresenterImpl extends BasePresenterImpl implements RegistConfirmPresenter {
    private Activity mContext;
    private IRegistConfirmView mIView;
    /**
     * Set by writeRegInfo and reused by reSendAuthCode and register; both are null until then.
     */
    private String mUserName;
    private String mPlaintext;


    public RegistConfirmPresenterImpl(Activity context, IRegistConfirmView iview) {
        this.mContext = context;
        this.mIView = iview;
    }

    /**
     * 注册信息信息并提交
     *
     * @param username      用户名
     * @param channel       渠道
     * @param pwdStrength   密码强度
     * @param encryPassword 加密密码
     * @param plaintext     明文密码
     * @param inviteCode    邀请码
     */
    @Override
    public void writeRegInfo(String username, String channel, String pwdStrength, String encryPassword, String plaintext, String inviteCode) {
        mUserName = username;
        mPlaintext = plaintext;
        // A null or empty invite code is sent as an empty string.
        if (TextUtils.isEmpty(inviteCode)) {
            inviteCode = "";
        }

        Subscription subscribe = RetrofitManager.getInstance().noCache().create(SignInApi.class)
                .writeRegInfo(username, channel, pwdStrength, encryPassword, plaintext, inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AuthCodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mIView.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(AuthCodeBean authCodeBean) {
                        mIView.onSendCodeFinished(authCodeBean);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * 重新发送验证码
     *
     */
    @Override
    public void reSendAuthCode() {

        // Resends using the name and password saved by the last writeRegInfo call.
        Subscription subscribe = RetrofitManager.getInstance().noCache().create(SignInApi.class)
                .reSendAuthCode(mUserName, mPlaintext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AuthCodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mIView.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(AuthCodeBean authCodeBean) {
                        mIView.onSendCodeFinished(authCodeBean);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * 注册
     *
     * @param authcode 验证码
     */
    @Override
    public void register(String authcode) {

        Subscription subscribe = RetrofitManager.getInstance().noCache().create(SignInApi.class)
                .register(mUserName, authcode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIView.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<UserInfo>>() {
                    // Progress is hidden in onNext and onError instead, so either outcome clears
                    // it; the raw result goes to the view to judge.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mIView.hideProgress();
                        mIView.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<UserInfo> userInfoHttpResult) {
                        mIView.hideProgress();
                        mIView.onRegisterFinished(userInfoHttpResult);
                    }
                });
        addSubscription(subscribe);

    }

    /**
     * On an io thread, the user is updated when a record with the same phone already exists and
     * added otherwise. Login state, phone and token are stored only if that succeeds, and only
     * then is the bean emitted so saveSuccess runs on the main thread.
     */
    @Override
    public void saveUserInfo(final UserInfo bean) {
        /**
         * 保存账户信息等
         */
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<UserInfo>() {
            @Override
            public void call(Subscriber<? super UserInfo> subscriber) {
                UserManager userManager = UserManager.getInstance();
                boolean flag;
                if (userManager.hasUser(bean.ophone)) {
                    flag = userManager.updateUser(bean);
                } else {
                    flag = userManager.addUser(bean);
                }
                if (flag) {
                    SettingUtils.setLoginState(mContext, true);
                    // Concatenating with an empty string turns each value into text, so a null
                    // phone or token is stored as the word null.
                    SettingUtils.setPhoneNum(mContext, bean.ophone + "");
                    SettingUtils.setUserToken(mContext, bean.token + "");
                    subscriber.onNext(bean);
                    subscriber.onCompleted();
                } else {
                    // A failed save is logged in onError and shown to the view as an error message.
                    subscriber.onError(new Exception("保存用户信息失败！"));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(e.getMessage());
                        mIView.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        mIView.saveSuccess();
                    }
                });

        addSubscription(subscribe);
    }
}
