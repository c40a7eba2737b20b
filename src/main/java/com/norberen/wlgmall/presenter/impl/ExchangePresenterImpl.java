/*
 * Drives the exchange screen: getExchangeRate fetches an ExchangeRateBean result, and exchange
 * submits an amount given as a string. Both requests carry the stored user token, run on the IO
 * scheduler, return on the main thread and are registered through addSubscription. The full
 * HttpResult goes to the view in each case. Any network error shows the same fixed message through
 * showError and drops the exception details.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.ExchangeRateBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.ExchangePresenter;
import com.norberen.wlgmall.ui.view.ExchangeView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 乐分兑换乐币：取比例与余额、兑换，结果整个交给界面
 */
public class ExchangePresenterImpl extends BasePresenterImpl implements ExchangePresenter {
    private Context mContext;
    private ExchangeView mView;

    public ExchangePresenterImpl(Context context, ExchangeView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getExchangeRate() {
        // A new ApiService proxy is built for this request, and none is kept between calls.
        addSubscription(RetrofitManager.getInstance().noCache()
                .create(ApiService.class)
                .getExchangeRate(SettingUtils.getUserToken(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<ExchangeRateBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same fixed text is used for both requests, so the view cannot tell
                        // which one failed.
                        mView.showError("网络出错，请稍后再试");
                    }

                    @Override
                    public void onNext(HttpResult<ExchangeRateBean> result) {
                        // The view gets the raw result and must check its code before reading the
                        // data.
                        mView.onExchangeRateResult(result);
                    }
                }));
    }

    @Override
    public void exchange(String lebi) {
        // lebi is forwarded unchanged, so parsing, range and balance checks are left to the view
        // and the server.
        addSubscription(RetrofitManager.getInstance().noCache()
                .create(ApiService.class)
                .exchange(SettingUtils.getUserToken(mContext), lebi)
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
                        // A rejected exchange still arrives here with its code and message, so the
                        // view must check the code before treating the exchange as done.
                        mView.onExchangeDone(result);
                    }
                }));
    }
}
