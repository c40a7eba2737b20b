/*
 * Pages through the user's purchase records for one user id and type, keeping pageNo and hasNext
 * between calls. refresh stores the id and type, asks for page 1 and resets pageNo when the reply
 * code is 1. loadMore asks for pageNo + 1 only while hasNext is true, and advances pageNo when the
 * code is 1. Results reach the view whatever their code, and every network failure goes through
 * the shared onFailure with a fixed message. It keeps its own CompositeSubscription, which
 * detachView unsubscribes.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserRecordBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.RecordPresenter;
import com.norberen.wlgmall.ui.view.UserRecordView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 购买记录：按类型分页
 */
public class UserRecordPresenter implements RecordPresenter {

    private Context context;
    private UserRecordView view;
    private ApiService api;
    /**
     * Once a CompositeSubscription is unsubscribed, anything added later is unsubscribed at once,
     * so the presenter cannot be reused after detachView.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private int userId;
    private int type;
    private int pageNo = 1;
    private boolean hasNext;
    /**
     * Shared by both requests, and the throwable's details are dropped.
     */
    private Action1<Throwable> onFailure = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            view.onLoadError("网络连接失败，请稍后重试");
        }
    };

    public UserRecordPresenter(Context context, UserRecordView view) {
        this.context = context;
        this.view = view;
        // The ApiService is built once, at construction.
        api = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void init(int userId, int type) {
        this.userId = userId;
        this.type = type;
    }

    @Override
    public void refresh(int userId, int type) {
        init(userId, type);
        // Page 1 is requested directly. Paging state changes only on code 1, so a failed refresh
        // keeps the old pageNo and hasNext.
        subscriptions.add(api.getUserRecords(userId, type, 1, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<UserRecordBean>>() {
                    @Override
                    public void call(HttpResult<UserRecordBean> result) {
                        // For example, with pages 1 to 3 loaded, pageNo is 3. A successful refresh
                        // sets it to 1 and takes hasNext from the reply.
                        if (result.code == 1) {
                            pageNo = 1;
                            hasNext = result.data.isHasNext;
                        }
                        view.onLoadSuccess(result);
                    }
                }, onFailure));
    }

    @Override
    public void loadMore() {
        // hasNext starts false, so loadMore before a successful refresh does nothing.
        if (!hasNext) {
            return;
        }
        subscriptions.add(api.getUserRecords(userId, type, pageNo + 1, SettingUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<UserRecordBean>>() {
                    @Override
                    public void call(HttpResult<UserRecordBean> result) {
                        if (result.code == 1) {
                            // pageNo moves only on success, so a failed load-more asks for the
                            // same page the next time.
                            pageNo++;
                            hasNext = result.data.isHasNext;
                        }
                        view.onLoadMoreSuccess(result);
                    }
                }, onFailure));
    }

    @Override
    public void detachView() {
        subscriptions.unsubscribe();
    }
}
