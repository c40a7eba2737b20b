/*
 * Loads the purchase detail of one draw record, using a product id, a record id and the user's
 * token. At most one request is tracked: each fetch calls detach first, so a slow earlier response
 * cannot replace a newer one. The result goes unchanged to showDetail. Any error shows a fixed
 * network message.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserRecordDetail;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.RecordDetailPresenter;
import com.norberen.wlgmall.ui.view.RecordDetailView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 参与详情：某一期的购买时间和幸运号码
 */
public class RecordDetailPresenterImpl implements RecordDetailPresenter {

    private Context context;
    private RecordDetailView view;
    private Subscription subscription;

    public RecordDetailPresenterImpl(Context context, RecordDetailView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void fetchRecordDetail(String proId, String recordId) {
        // Cancels the previous fetch before the field is overwritten. Without this, the old
        // subscription would be lost and could no longer be cancelled.
        detach();
        subscription = RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getRecordDetail(proId, recordId, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<UserRecordDetail>>() {
                    @Override
                    public void call(HttpResult<UserRecordDetail> result) {
                        view.showDetail(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The Throwable is dropped and the user sees only this fixed text.
                        view.showError("网络连接失败，请稍后重试");
                    }
                });
    }

    @Override
    public void detach() {
        // The field stays null until the first fetch. Unsubscribing a subscription that has
        // already completed has no effect, so detach can be called more than once.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
