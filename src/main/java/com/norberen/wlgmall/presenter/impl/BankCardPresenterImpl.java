/*
 * Drives the bank card list screen: it loads the user's cards, deletes one card and marks one as
 * default. Each call builds an API proxy through api(), attaches the stored user token, runs the
 * request on the IO scheduler and reports on the main thread. Every subscription is registered
 * with addSubscription, so detachView can cancel all pending requests together. Results reach the
 * view unchanged. Network errors become an onError message made of a fixed prefix plus the
 * exception message.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.BankCard;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.BankCardPresenter;
import com.norberen.wlgmall.ui.view.BankCardView;
import com.norberen.wlgmall.utils.SettingUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 银行卡列表：加载、删除、设为默认</p>
 */
public class BankCardPresenterImpl extends BasePresenterImpl implements BankCardPresenter {

    private final Context context;
    private final BankCardView view;

    public BankCardPresenterImpl(Context context, BankCardView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Builds a new ApiService proxy on every call from the client that noCache() returns, so no
     * proxy is shared between requests.
     */
    private ApiService api() {
        return RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void getBankCards() {
        // The token is read from settings when the call is made, so a login change between calls
        // takes effect without rebuilding the presenter.
        addSubscription(api().getBankCards(SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<BankCard>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only exceptions reach this callback, and getMessage() may add null to
                        // the text. A reply whose body reports failure still arrives through
                        // onNext.
                        view.onError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<List<BankCard>> result) {
                        // The whole HttpResult goes to the view with its code and message, and
                        // nothing checks for success here, so onLoadSuccess must check the code
                        // itself.
                        view.onLoadSuccess(result);
                    }
                }));
    }

    @Override
    public void deleteBankCard(String id) {
        addSubscription(api().deleteBankCard(SettingUtils.getUserToken(context), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // A server-side refusal to delete also arrives here, so the view decides
                        // from the result code whether to remove the card locally.
                        view.onDeleteResult(result);
                    }
                }));
    }

    @Override
    public void setDefaultBankCard(String id) {
        addSubscription(api().setDefaultBankCard(SettingUtils.getUserToken(context), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        view.onSetDefaultResult(result);
                    }
                }));
    }

    /**
     * Cancels every request registered through addSubscription, so replies that come in afterwards
     * are not delivered to the view.
     */
    @Override
    public void detachView() {
        unsubcrible();
    }
}
