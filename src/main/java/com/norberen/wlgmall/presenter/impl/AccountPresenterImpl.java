/*
 * Loads the user's lebi and lefen account records for a date range, each list with its own page
 * counter. Every public method builds a request with the stored user token and hands it to load,
 * flagged by which list it is for and whether it is a first page or a next page. load runs the
 * request on the io scheduler and delivers on the main thread. On success it records the returned
 * pageNo into the matching counter, then routes the result to one of four view callbacks. Requests
 * are registered through addSubscription so detachView can drop them.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AccountRecordBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.AccountPresenter;
import com.norberen.wlgmall.ui.view.AccountView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的账户：乐币明细与乐分明细各自分页，加载更多成功后页码才前进
 */
public class AccountPresenterImpl extends BasePresenterImpl implements AccountPresenter {
    private Context mContext;
    private AccountView mView;
    /**
     * Last lebi page the server confirmed; loadMoreRecords asks for this plus one. It starts at 1,
     * so a load-more before any successful load requests page 2.
     */
    private int mLebiPage = 1;
    /**
     * Same role as mLebiPage for the lefen list; load only touches the counter that its lefen flag
     * selects, so the two never affect each other.
     */
    private int mLefenPage = 1;

    public AccountPresenterImpl(Context context, AccountView view) {
        mContext = context;
        mView = view;
    }

    /**
     * Creates the service on every call from RetrofitManager's noCache client; no service is kept
     * in a field.
     */
    private ApiService api() {
        return RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void loadRecords(String startDate, String endDate) {
        // Always asks for page 1; the counter is reset only when a response with code 1 and data
        // arrives, through its pageNo.
        load(api().getLebiRecords(SettingUtils.getUserToken(mContext), 1, startDate, endDate), false, false);
    }

    @Override
    public void loadMoreRecords(String startDate, String endDate) {
        // Requests the page after the last confirmed one: with mLebiPage at 3 this asks for 4, and
        // the counter becomes 4 only once a successful response reports pageNo 4. After a failure,
        // the next call asks for 4 again.
        load(api().getLebiRecords(SettingUtils.getUserToken(mContext), mLebiPage + 1, startDate, endDate), false, true);
    }

    @Override
    public void loadLefenRecords(String startDate, String endDate) {
        // Lefen counterpart of loadRecords: page 1, with the lefen counter set from the response.
        load(api().getLefenRecords(SettingUtils.getUserToken(mContext), 1, startDate, endDate), true, false);
    }

    @Override
    public void loadLefenMoreRecords(String startDate, String endDate) {
        // Same scheme as loadMoreRecords, using mLefenPage and the lefen endpoint.
        load(api().getLefenRecords(SettingUtils.getUserToken(mContext), mLefenPage + 1, startDate, endDate), true, true);
    }

    /**
     * lefen selects which counter and callbacks are used, and more selects first-page or next-page
     * callbacks; both are final so the anonymous subscriber can read them.
     */
    private void load(Observable<HttpResult<AccountRecordBean>> request, final boolean lefen, final boolean more) {
        addSubscription(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<AccountRecordBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures only show a message; neither counter moves, so the next
                        // load-more retries the same page.
                        mView.showError("网络出错，请稍后再试");
                    }

                    @Override
                    public void onNext(HttpResult<AccountRecordBean> result) {
                        // The counter takes the server's pageNo, not a locally incremented value,
                        // and only when code is 1 and data is present; any other result leaves it
                        // unchanged.
                        if (result.code == 1 && result.data != null) {
                            if (lefen) {
                                mLefenPage = result.data.pageNo;
                            } else {
                                mLebiPage = result.data.pageNo;
                            }
                        }
                        // The view gets the result whatever its code, so success must be checked
                        // on the view side.
                        if (lefen) {
                            if (more) {
                                mView.onLefenMoreRecordsLoaded(result);
                            } else {
                                mView.onLefenRecordsLoaded(result);
                            }
                        } else if (more) {
                            mView.onMoreRecordsLoaded(result);
                        } else {
                            mView.onRecordsLoaded(result);
                        }
                    }
                }));
    }

    @Override
    public void detachView() {
        // Delegates to the base class to drop the subscriptions registered through
        // addSubscription.
        unsubcrible();
    }
}
