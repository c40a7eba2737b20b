package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.api.SignInApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.AuthCodePresenter;
import com.norberen.wlgmall.ui.view.AuthCodeView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 注册：提交手机号和密码，服务器发短信验证码，校验通过即注册并登录</p>
 */
public class AuthCodePresenterImpl extends BasePresenterImpl implements AuthCodePresenter {

    private final Context context;
    private final AuthCodeView view;
    /**
     * register时记下，重发验证码和校验验证码要用
     */
    private String phone;
    private String sign;

    public AuthCodePresenterImpl(Context context, AuthCodeView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void register(String phone, String channel, String encryptedPwd, String sign) {
        this.phone = phone;
        this.sign = sign;
        sendCode(RetrofitManager.getInstance().noCache().create(SignInApi.class)
                .writeRegInfo(phone, channel, null, encryptedPwd, sign, null));
    }

    @Override
    public void resendAuthCode() {
        sendCode(RetrofitManager.getInstance().noCache().create(SignInApi.class)
                .reSendAuthCode(phone, sign));
    }

    private void sendCode(Observable<AuthCodeBean> request) {
        addSubscription(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AuthCodeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(AuthCodeBean bean) {
                        view.onAuthCodeSent(bean);
                    }
                }));
    }

    @Override
    public void verifyAuthCode(String code) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .register(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<LoginUserBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<LoginUserBean> result) {
                        view.onRegisterResult(result);
                    }
                }));
    }

    /**
     * 记下登录状态、手机号和token
     */
    @Override
    public void saveLoginUser(LoginUserBean user) {
        SettingUtils.setLoginState(context, true);
        SettingUtils.setPhoneNum(context, user.ophone);
        SettingUtils.setUserToken(context, user.token);
        view.onRegisterSuccess();
    }

    @Override
    public void destroy() {
        unsubcrible();
    }
}
