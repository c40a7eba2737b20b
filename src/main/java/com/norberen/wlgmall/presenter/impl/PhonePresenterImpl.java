/*
 * Runs the four steps of changing the bound phone number. Each public method builds one API call
 * with the current token and hands it to request, together with a constant that picks the view
 * callback for the result. Sending and checking the code for the old phone come before sending and
 * binding the code for the new phone, but this class does not enforce that order; the view must.
 * Network errors show a toast and never reach the view.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.PhonePresenter;
import com.norberen.wlgmall.ui.view.PhoneView;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 修改手机号：原手机号收验证码并验证后，新手机号收验证码并绑定</p>
 */
public class PhonePresenterImpl implements PhonePresenter {

    /**
     * request的结果交给哪个回调
     */
    private static final int AUTH_CODE = 0;
    private static final int OLD_PHONE_VERIFIED = 1;
    private static final int NEW_PHONE_CODE = 2;
    /**
     * This constant never appears in the switch. It reaches onPhoneChanged through the default
     * branch, as any value other than 0 to 2 would.
     */
    private static final int PHONE_CHANGED = 3;

    private final Context context;
    private final PhoneView view;

    public PhonePresenterImpl(Context context, PhoneView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * A new ApiService is created for each request; no instance is kept.
     */
    private ApiService api() {
        return RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    /**
     * The token is read again on every request, so each step carries the token that is current at
     * that moment.
     */
    private String token() {
        return SettingUtils.getUserToken(context);
    }

    @Override
    public void sendAuthCode(String oldPhone) {
        request(api().sendOldPhoneCode(token(), oldPhone), AUTH_CODE);
    }

    @Override
    public void verifyAuthCode(String phone, String code) {
        request(api().checkOldPhoneCode(token(), phone, code), OLD_PHONE_VERIFIED);
    }

    @Override
    public void sendRebindCode(String newPhone) {
        request(api().sendNewPhoneCode(token(), newPhone), NEW_PHONE_CODE);
    }

    @Override
    public void verifyRebindCode(String phone, String code) {
        request(api().bindNewPhone(token(), phone, code), PHONE_CHANGED);
    }

    private void request(Observable<HttpResult> observable, final int callback) {
        // Each call starts its own subscription, and nothing in this class keeps or cancels it.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to a toast built from the context, not to the view, so the
                        // view gets no failure callback.
                        ToastUtil.show(context, "网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // callback was captured when the request was built, so each response is
                        // routed by the method that started it, even when several requests
                        // overlap.
                        switch (callback) {
                            case AUTH_CODE:
                                view.onAuthCodeResult(result);
                                break;
                            case OLD_PHONE_VERIFIED:
                                view.onOldPhoneVerified(result);
                                break;
                            case NEW_PHONE_CODE:
                                view.onNewPhoneCodeResult(result);
                                break;
                            default:
                                view.onPhoneChanged(result);
                                break;
                        }
                    }
                });
    }
}
