/*
 * Sends an account and real name through bindAliPay for the logged-in user, using the token stored
 * in SettingUtils. The call runs on the io scheduler and returns on the main thread. The raw
 * HttpResult goes to onSaveResult, while network failures are shown as a toast, since the view has
 * no error callback. detachView cancels the request through the base class.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.AliPayAccountPresenter;
import com.norberen.wlgmall.ui.view.AliPayAccountView;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 绑定支付宝</p>
 */
public class AliPayAccountPresenterImpl extends BasePresenterImpl implements AliPayAccountPresenter {

    private final Context context;
    private final AliPayAccountView view;

    public AliPayAccountPresenterImpl(Context context, AliPayAccountView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void saveAliPayAccount(String account, String realName) {
        // The raw HttpResult type is used, so no data payload is read here; only the result itself
        // reaches the view.
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .bindAliPay(SettingUtils.getUserToken(context), account, realName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    // The toast is built from the context held by this presenter, so it does not
                    // depend on the view.
                    @Override
                    public void onError(Throwable e) {
                        // 界面没有错误回调，直接提示
                        ToastUtil.show(context, "网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // There is no success check here; the view reads the result code.
                        view.onSaveResult(result);
                    }
                }));
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
