/*
 * Loads the user's withdrawal info and submits withdrawal requests, passing each HttpResult whole
 * to WithdrawView. Both calls run on the io scheduler, deliver on the main thread and are
 * registered through the base class's addSubscription; detachView calls unsubcrible on the same
 * base class. The info request goes through ApiService and the withdrawal through UserApi's
 * doWithDraw. A network failure in either call reaches the view only as showError with one fixed
 * message.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.WithdrawInfo;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.WithdrawPresenterBase;
import com.norberen.wlgmall.ui.view.WithdrawView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提现：取提现信息，提交提现申请（与旧版提现同一接口），结果整个交给界面
 */
public class WithdrawPresenter extends BasePresenterImpl implements WithdrawPresenterBase {
    private Context mContext;
    private WithdrawView mView;

    public WithdrawPresenter(Context context, WithdrawView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getWithdrawInfo() {
        // The token is read at call time. The server's code and msg are not checked here, so the
        // view must decide whether the info is usable.
        addSubscription(RetrofitManager.getInstance().noCache()
                .create(ApiService.class)
                .getWithdrawInfo(SettingUtils.getUserToken(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<WithdrawInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both requests use the same fixed text and drop the exception, so the
                        // view cannot tell from the message which call failed.
                        mView.showError("网络出错，请稍后再试");
                    }

                    @Override
                    public void onNext(HttpResult<WithdrawInfo> result) {
                        mView.onWithdrawInfo(result);
                    }
                }));
    }

    @Override
    public void withdraw(String bankId, String amount, String type) {
        // bankId and type are parsed with Integer.parseInt while the request is being built. An
        // empty or non-numeric string throws NumberFormatException in the caller, and no request
        // is sent. amount is sent unchanged as a string. For example, bankId "12" and type "1" go
        // out as 12 and 1.
        addSubscription(RetrofitManager.getInstance().noCache()
                .create(UserApi.class)
                .doWithDraw(SettingUtils.getUserToken(mContext), Integer.parseInt(bankId), amount, Integer.parseInt(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError("网络出错，请稍后再试");
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // Called with the server's reply whatever its code, so success and
                        // server-side refusal both arrive here.
                        mView.onWithdrawDone(result);
                    }
                }));
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
