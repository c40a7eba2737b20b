/*
 * Drives daily sign-in. It loads the sign calendar and claims rewards through SignInApi, and it
 * signs in today or makes up a missed day through ApiService, which returns reward lists. All four
 * public methods go through the generic request, which runs the call on an IO thread and delivers
 * the result on the main thread to the action given. Each error goes to showError with only the
 * exception message. The base class's addSubscription registers the subscriptions, and destroy
 * calls unsubcrible.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.api.SignInApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SignInfo;
import com.norberen.wlgmall.bean.SignRewardMapsBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.SignInPresenter;
import com.norberen.wlgmall.ui.view.SignInView;
import com.norberen.wlgmall.utils.SettingUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 每日签到：签到日历和奖励用SignInApi，签到与补签用ApiService（返回奖励列表）；
 * 结果原样交给页面（页面自己判断1/-2/其他），网络失败走showError
 */
public class SignInPresenterImpl extends BasePresenterImpl implements SignInPresenter {

    private Context context;
    private SignInView view;

    public SignInPresenterImpl(Context context, SignInView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The token is read again for every request, so each call carries the current login.
     */
    private String token() {
        return SettingUtils.getUserToken(context);
    }

    @Override
    public void loadSignInfo() {
        // A new SignInApi is built for each call.
        request(RetrofitManager.getInstance().noCache().create(SignInApi.class).getSignInfo(token()),
                new Action1<HttpResult<SignInfo>>() {
                    @Override
                    public void call(HttpResult<SignInfo> result) {
                        // Code is not checked here, so failure codes reach showSignInfo as well.
                        view.showSignInfo(result);
                    }
                });
    }

    @Override
    public void signIn() {
        // Sign-in goes through ApiService rather than SignInApi, because this endpoint returns the
        // list of rewards earned.
        request(RetrofitManager.getInstance().noCache().create(ApiService.class).signToday(token()),
                new Action1<HttpResult<List<SignRewardMapsBean>>>() {
                    @Override
                    public void call(HttpResult<List<SignRewardMapsBean>> result) {
                        view.showSignResult(result);
                    }
                });
    }

    @Override
    public void makeUpSign(int signDay) {
        // signDay is passed to the server unchanged, and no range check is made here.
        request(RetrofitManager.getInstance().noCache().create(ApiService.class).makeUpSign(token(), signDay),
                new Action1<HttpResult<List<SignRewardMapsBean>>>() {
                    @Override
                    public void call(HttpResult<List<SignRewardMapsBean>> result) {
                        view.showMakeUpResult(result);
                    }
                });
    }

    @Override
    public void receiveReward(int type) {
        // type is sent unchanged to pick the reward. The result has no typed data and is passed on
        // whole.
        request(RetrofitManager.getInstance().noCache().create(SignInApi.class).getSignReward(token(), type),
                new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult result) {
                        view.showRewardResult(result);
                    }
                });
    }

    @Override
    public void destroy() {
        unsubcrible();
    }

    /**
     * The type parameter ties the observable's item type to the action, so each caller's callback
     * gets a correctly typed result, and all calls share one error path.
     */
    private <T> void request(Observable<T> observable, Action1<T> onResult) {
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // getMessage() may return null, and this class passes it to the view
                        // unchanged.
                        view.showError(e.getMessage());
                    }
                }));
    }
}
