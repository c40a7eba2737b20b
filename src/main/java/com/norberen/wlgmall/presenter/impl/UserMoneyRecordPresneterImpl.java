/*
 * Pages through the user's account records for a given start and end time and feeds them to a list
 * view through one MoneyRecordAdapter. getData requests page mCurrentPage with the stored token
 * and the given times. initData merges each successful page into mDatas and passes the paging
 * flag, the account's integral value and the adapter to showView. updateData restarts at page 1,
 * and getMoreData advances only while the previous successful response reported a next page.
 * onDestory dismisses the popup held in mPopupWindow.
 */
package com.norberen.wlgmall.presenter.impl;

import android.text.TextUtils;
import android.widget.PopupWindow;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AccountBean;
import com.norberen.wlgmall.bean.AccountDetailBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.UserMoneyRecordPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import android.app.Activity;
import com.norberen.wlgmall.view.adapter.MoneyRecordAdapter;
import com.norberen.wlgmall.view.iview.IUserMoneyRecordView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class UserMoneyRecordPresneterImpl extends BasePresenterImpl implements UserMoneyRecordPresenter {
    /**
     * This is the 1-based page index. The start and end times are not stored with it. Changing the
     * range through getMoreData would therefore continue the old page count, while updateData
     * starts again at page 1.
     */
    private int mCurrentPage = 1;
    private Activity mContext;
    private IUserMoneyRecordView mIview;
    private MoneyRecordAdapter mAdapter;
    private ArrayList<AccountDetailBean> mDatas;
    private boolean mIsHasNext;
    private ArrayList<String> mStrings;
    private PopupWindow mPopupWindow;
    private int mMonths = 1;

    public UserMoneyRecordPresneterImpl(Activity context, IUserMoneyRecordView iview) {
        mContext = context;
        mIview = iview;
    }

    @Override
    public void getData(String startTime, String endTime) {
        String userToken = SettingUtils.getUserToken(mContext);
        // The io scheduler runs the request, and the later subscribeOn(mainThread) runs the
        // doOnSubscribe spinner on the UI thread. observeOn delivers all callbacks there.
        Subscription subscription = RetrofitManager.getInstance()
                .noCache()
                .create(UserApi.class)
                .getMyAccount(userToken, mCurrentPage, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<AccountBean>>() {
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
                    public void onNext(HttpResult<AccountBean> accountBeanHttpResult) {
                        mIview.hideProgress();
                        initData(accountBeanHttpResult);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Only code 1 counts as success. Any other code shows msg as a toast when it is not empty, and
     * otherwise does nothing.
     */
    private void initData(HttpResult<AccountBean> accountBeanHttpResult) {
        if (accountBeanHttpResult.code == 1) {
            // The integral value comes from the result's account object, not from data. It is read
            // only when the page has rows.
            HttpResult<AccountBean>.Account accountData = accountBeanHttpResult.account;
            mIsHasNext = accountBeanHttpResult.data.isHasNext;
            ArrayList<AccountDetailBean> result = accountBeanHttpResult.data.result;
            if (result != null) {
                // An empty page reports noData; an empty first page also clears earlier rows.
                // A null list changes nothing.
                if (result.size() == 0) {
                    if (mCurrentPage == 1 && mDatas != null) {
                        mDatas.clear();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    mIview.noData();
                } else {
                    if (mDatas == null) {
                        mDatas = new ArrayList<>();
                    }
                    // Page 1 replaces the rows and later pages append. For example, 15 rows on
                    // page 1 and then 5 on page 2 leaves 20 rows behind the adapter.
                    if (mCurrentPage == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(result);
                    if (mAdapter == null) {
                        mAdapter = new MoneyRecordAdapter(mContext, mDatas);
                    }
                    mAdapter.notifyDataSetChanged();
                    mIview.showView(mIsHasNext, accountData.integral, mAdapter);
                }
            }
        } else if (!TextUtils.isEmpty(accountBeanHttpResult.msg)) {
            ToastUtil.showToast(mContext, accountBeanHttpResult.msg);
        }
    }

    @Override
    public void getMoreData(String startTime, String endTime) {
        // mIsHasNext reflects the last successful response only, because onError and non-1 codes
        // never update it.
        if (mIsHasNext) {
            mCurrentPage++;
            getData(startTime, endTime);
        }
    }

    @Override
    public void updateData(String startTime, String endTime) {
        mCurrentPage = 1;
        getData(startTime, endTime);
    }

    /**
     * Nulling the field after the dismiss makes a second call a no-op.
     */
    public void onDestory() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
}
