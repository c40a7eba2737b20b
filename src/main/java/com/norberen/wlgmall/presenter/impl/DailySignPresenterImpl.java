/*
 * Backs a daily sign-in screen: it loads the sign-in status, signs in for today, makes up a missed
 * day and claims a reward. Each action goes through SignInApi with the user token read from
 * SettingUtils via the Activity. All four share one request shape: the call runs on the io
 * scheduler, progress is shown on the main thread at subscription, and results come back on the
 * main thread. getSignInfo hands its typed HttpResult to the view, while the other three report
 * only through toasts built from the result code and message.
 */
package com.norberen.wlgmall.presenter.impl;

import android.text.TextUtils;

import com.norberen.wlgmall.api.SignInApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SignInfo;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.DailySignPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import android.app.Activity;
import com.norberen.wlgmall.view.iview.IDailySignView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DailySignPresenterImpl extends BasePresenterImpl implements DailySignPresenter {
    private IDailySignView mIview;
    /**
     * Serves both as the source of the user token and as the context for every toast shown below.
     */
    private Activity mContext;


    public DailySignPresenterImpl(Activity dailySignActivity, IDailySignView iDailySignView) {
        mContext = dailySignActivity;
        mIview = iDailySignView;
    }

    @Override
    public void getSignInfo() {
        // The later subscribeOn(mainThread) only affects the doOnSubscribe above it, keeping
        // showProgress on the UI thread while getSignInfo itself runs on io.
        Subscription subscrition = RetrofitManager.getInstance().noCache().create(SignInApi.class)
                .getSignInfo(SettingUtils.getUserToken(mContext))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<SignInfo>>() {
                    @Override
                    public void onCompleted() {
                        // Also runs after onNext, so a successful load hides progress twice.
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<SignInfo> signInfoHttpResult) {
                        mIview.hideProgress();
                        // The whole HttpResult, code and msg included, is forwarded; any check of
                        // the code is left to the view.
                        mIview.onGetSignInfoResult(signInfoHttpResult);
                    }
                });
        addSubscription(subscrition);
    }

    /**
     * Signs in for the current token; the outcome is shown as a toast instead of being passed to
     * the view.
     */
    @Override
    public void signIn() {
        Subscription subscription = RetrofitManager.getInstance().noCache().create(SignInApi.class)
                .signIn(SettingUtils.getUserToken(mContext))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures go to the view's showErrorMessage, not to a
                        // toast, unlike server-side failures handled in onNext.
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        mIview.hideProgress();
                        // code 1 is the only value treated as success and shows a fixed text. Any
                        // other code falls back to the server's msg, and when that msg is null or
                        // empty (TextUtils.isEmpty covers both) nothing is shown at all.
                        if (httpResult.code == 1) {
                            ToastUtil.showToast(mContext, "签到成功");
                        } else if (!TextUtils.isEmpty(httpResult.msg)) {
                            ToastUtil.showToast(mContext, httpResult.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Makes up a missed sign-in; addTime is sent as its decimal string through concatenation, so 5
     * becomes "5" and a negative value keeps its minus sign.
     */
    @Override
    public void retroactive(int addTime) {
        Subscription subscription = RetrofitManager.getInstance().noCache().create(SignInApi.class)
                .addSignIn(SettingUtils.getUserToken(mContext), addTime + "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        mIview.hideProgress();
                        // Same outcome rule as signIn, with a different fixed success text.
                        if (httpResult.code == 1) {
                            ToastUtil.showToast(mContext, "补签成功");
                        } else if (!TextUtils.isEmpty(httpResult.msg)) {
                            ToastUtil.showToast(mContext, httpResult.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Claims a sign-in reward; type is passed to getSignReward as an int with no range check here.
     */
    @Override
    public void getSignReward(int type) {
        Subscription subscription = RetrofitManager.getInstance().noCache().create(SignInApi.class)
                .getSignReward(SettingUtils.getUserToken(mContext), type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        mIview.hideProgress();
                        // Same toast rule again: code 1 gives the fixed text, otherwise a
                        // non-empty msg, otherwise silence.
                        if (httpResult.code == 1) {
                            ToastUtil.showToast(mContext, "领取成功");
                        } else if (!TextUtils.isEmpty(httpResult.msg)) {
                            ToastUtil.showToast(mContext, httpResult.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }
}
