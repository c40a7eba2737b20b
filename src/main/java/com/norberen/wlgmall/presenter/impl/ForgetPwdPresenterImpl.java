/*
 * Runs the two steps of password recovery against UserApi, sending a verification code and then
 * checking it, and reports to an IForgetPwdView. It can be built either from an Activity and an
 * IForgetPwdView, or from a ForgetPwdView. In the second case an anonymous IForgetPwdView forwards
 * the callbacks to that view's methods, and its progress calls do nothing. Both requests run on
 * the io scheduler and deliver on the main thread; only checkAuthCode shows progress.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.ui.view.ForgetPwdView;
import com.norberen.wlgmall.presenter.ForgetPwdPresenter;
import android.app.Activity;
import com.norberen.wlgmall.view.iview.IForgetPwdView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ForgetPwdPresenterImpl extends BasePresenterImpl implements ForgetPwdPresenter {
    /**
     * Set by either constructor; with a ForgetPwdView it holds the adapter, so the request methods
     * work the same way for both kinds of view.
     */
    private IForgetPwdView mIForgetPwdView;
    /**
     * Assigned only by the Activity constructor and left null by the ForgetPwdView one; neither
     * request reads it, so both constructors work with the same methods.
     */
    private Activity mContext;


    public ForgetPwdPresenterImpl(Activity forgetPwdActivity, IForgetPwdView iForgetPwdView) {
        mContext = forgetPwdActivity;
        mIForgetPwdView = iForgetPwdView;
    }

    /**
     * Sends a code for userName, with plaintext passed straight to findPwdSendCode. There is no
     * doOnSubscribe, so no progress is shown, and the result arrives as an AuthCodeBean rather
     * than an HttpResult.
     */
    @Override
    public void getAuthCode(String userName, String plaintext) {
        Subscription subscription = RetrofitManager.getInstance().noCache().create(UserApi.class)
                .findPwdSendCode(userName, plaintext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AuthCodeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIForgetPwdView.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(AuthCodeBean authCodeBean) {
                        mIForgetPwdView.onSendAuthCodeFinished(authCodeBean);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Verifies code for userName; the view gets the raw HttpResult through onCheckCodeFinished and
     * interprets its code itself.
     */
    @Override
    public void checkAuthCode(final String userName, String code) {
        Subscription subscription = RetrofitManager.getInstance().noCache().create(UserApi.class)
                .returnCode(userName, code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIForgetPwdView.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    // Empty, so progress is hidden only in onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIForgetPwdView.hideProgress();
                        mIForgetPwdView.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        mIForgetPwdView.hideProgress();
                        mIForgetPwdView.onCheckCodeFinished(result);
                    }
                });
        addSubscription(subscription);
    }

    // ---- 商城忘记密码页 ui.activity.ForgetPwdActivity：请求同上，结果交给它的回调 ----

    public ForgetPwdPresenterImpl(final ForgetPwdView view) {
        // Adapter from IForgetPwdView to ForgetPwdView: errors go to onMessage, and code results
        // go to onAuthCodeResult and onCheckCodeResult. The two progress methods are empty, so
        // this view shows no indicator.
        mIForgetPwdView = new IForgetPwdView() {
            @Override
            public void showProgress() {
            }

            @Override
            public void hideProgress() {
            }

            @Override
            public void showErrorMessage(String msg) {
                view.onMessage(msg);
            }

            @Override
            public void onSendAuthCodeFinished(AuthCodeBean data) {
                view.onAuthCodeResult(data);
            }

            @Override
            public void onCheckCodeFinished(HttpResult data) {
                view.onCheckCodeResult(data);
            }
        };
    }

    /**
     * Same request as getAuthCode under the name the ForgetPwdPresenter interface uses; sign
     * travels as the plaintext argument.
     */
    @Override
    public void requestAuthCode(String phone, String sign) {
        getAuthCode(phone, sign);
    }

    /**
     * Hands off to the base class's unsubcrible for the subscriptions added by the requests above.
     */
    @Override
    public void detach() {
        unsubcrible();
    }
}
