/*
 * Drives the two password-change requests of a screen and reports their outcome to an
 * IChangePwdView. Each method builds a request on UserApi through RetrofitManager's noCache()
 * client and runs the network call on the io scheduler. It shows progress on the main thread when
 * the subscription starts, then delivers the HttpResult or the error message back on the main
 * thread. Every Subscription is handed to the base presenter through addSubscription.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.ChangePwdPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import android.app.Activity;
import com.norberen.wlgmall.view.iview.IChangePwdView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ChangePwdPresenterImpl extends BasePresenterImpl implements ChangePwdPresenter {
    /**
     * Receives progress, error and result callbacks, all on the Android main thread because of
     * observeOn(mainThread).
     */
    private IChangePwdView mIChangePwdView;
    /**
     * Read only by changeByOld, to fetch the stored user token; changePwd does not use it.
     */
    private Activity mContext;


    public ChangePwdPresenterImpl(Activity context, IChangePwdView iChangePwdView) {
        mIChangePwdView = iChangePwdView;
        mContext = context;
    }

    /**
     * Changes the password for a phone number without the old password; pwd and rePwd go to
     * updatePwd unchanged, and this method does not compare them itself.
     */
    @Override
    public void changePwd(String phone, String pwd, String rePwd) {
        // The first subscribeOn(io) decides where updatePwd runs; the later
        // subscribeOn(mainThread) only governs the doOnSubscribe above it, so showProgress runs on
        // the UI thread before the request starts.
        Subscription subscription = RetrofitManager.getInstance().noCache().create(UserApi.class)
                .updatePwd(phone, pwd, rePwd)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIChangePwdView.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext on success, so hideProgress is reached twice on that
                        // path and the view must tolerate repeated calls.
                        mIChangePwdView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIChangePwdView.hideProgress();
                        // Only the Throwable's message is forwarded, and getMessage() can be null
                        // for some exceptions.
                        mIChangePwdView.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        mIChangePwdView.hideProgress();
                        mIChangePwdView.onChangePwdResult(result);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Changes the password by proving the old one; the user is identified by the token read
     * through SettingUtils with mContext rather than by a phone number.
     */
    @Override
    public void changeByOld(String oldPwd, String pwd, String rePwd) {
        Subscription subscription = RetrofitManager.getInstance().noCache().create(UserApi.class)
                .resetPwd(SettingUtils.getUserToken(mContext), oldPwd, pwd, rePwd)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIChangePwdView.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    // Left empty, so in this flow progress is hidden only from onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mIChangePwdView.hideProgress();
                        mIChangePwdView.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        mIChangePwdView.hideProgress();
                        // Routed to onChangeByOldResult, not onChangePwdResult, so the view can
                        // tell which flow answered.
                        mIChangePwdView.onChangeByOldResult(result);
                    }
                });
        addSubscription(subscription);
    }
}
