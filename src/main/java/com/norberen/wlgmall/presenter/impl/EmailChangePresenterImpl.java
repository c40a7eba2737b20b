/*
 * Handles binding an email to the account in two steps. sendAuthCode asks the server to send a
 * verification code, then bindEmail submits the email together with that code. Each call builds
 * its own ApiService proxy, attaches the stored user token, runs on the IO scheduler and returns
 * on the main thread. Server replies go to the view unchanged, but network errors are shown
 * directly as a toast with the exception message and never reach the view.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.EmailChangePresenter;
import com.norberen.wlgmall.ui.view.EmailChangeView;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 绑定邮箱：发送邮箱验证码，校验后绑定</p>
 */
public class EmailChangePresenterImpl implements EmailChangePresenter {

    private final Context context;
    private final EmailChangeView view;

    public EmailChangePresenterImpl(Context context, EmailChangeView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void sendAuthCode(String email) {
        // The email is sent exactly as given, so any format check must happen before this call.
        RetrofitManager.getInstance().noCache().create(ApiService.class)
                .sendEmailCode(SettingUtils.getUserToken(context), email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors bypass the view and show a toast through the context. The view
                        // gets no callback, so any waiting state it set must be cleared some other
                        // way.
                        ToastUtil.show(context, "网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // A refusal from the server also arrives here, so the view must check the
                        // code before treating the code as sent.
                        view.onSendAuthCodeResult(result);
                    }
                });
    }

    @Override
    public void bindEmail(String email, String code) {
        // Nothing here checks that the code matches the email; the server's reply decides.
        RetrofitManager.getInstance().noCache().create(ApiService.class)
                .bindEmail(SettingUtils.getUserToken(context), email, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(context, "网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // The result arrives unchanged, and both a successful bind and a rejected
                        // code come through this callback.
                        view.onBindEmailResult(result);
                    }
                });
    }
}
