package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.ClientApplication;
import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.ThirdPartyLoginBindPresenter;
import com.norberen.wlgmall.ui.view.ThirdPartyLoginBindView;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: QQ、微信登录后绑定手机账号：已注册的手机号凭密码绑定，未注册的同时注册</p>
 */
public class ThirdPartyLoginBindPresenterImpl extends BasePresenterImpl implements ThirdPartyLoginBindPresenter {

    private final ThirdPartyLoginBindView view;

    public ThirdPartyLoginBindPresenterImpl(ThirdPartyLoginBindView view) {
        this.view = view;
    }

    private static Context context() {
        return ClientApplication.getContext();
    }

    @Override
    public void sendAuthCode(String phone, String encryptedPwd) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .sendBindCode(phone, encryptedPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(context(), "网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        view.onSendCodeResult(result);
                    }
                }));
    }

    @Override
    public void bindAccount(String phone, String encryptedPwd, String code, int thirdPartyType,
                            String headPicture, String nickname) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .bindThirdParty(phone, encryptedPwd, code, thirdPartyType, headPicture, nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<LoginUserBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(context(), "网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<LoginUserBean> result) {
                        view.onBindResult(result);
                    }
                }));
    }

    /**
     * 记下登录状态、手机号和token
     */
    @Override
    public void saveLoginUser(LoginUserBean user) {
        SettingUtils.setLoginState(context(), true);
        SettingUtils.setPhoneNum(context(), user.ophone);
        SettingUtils.setUserToken(context(), user.token);
        view.onLoginSuccess(user);
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
