/*
 * Pages through the user's investment records and feeds them to a list view through one
 * UserInvestRecordAdapter. getData requests page mPageNo with the stored token, and onNext hands
 * the result to initData. initData merges the page into mDatas and calls showList. updateData
 * restarts at page 1, and getMoreData moves to the next page only while the last successful
 * response said more pages exist.
 */
package com.norberen.wlgmall.presenter.impl;

import android.text.TextUtils;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.InvestBean;
import com.norberen.wlgmall.bean.InvestRecordBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.UserInvestRecordPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import android.app.Activity;
import com.norberen.wlgmall.view.adapter.UserInvestRecordAdapter;
import com.norberen.wlgmall.view.iview.IUserInvestRecordView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class UserInvestRecordPresenterImpl extends BasePresenterImpl implements UserInvestRecordPresenter {
    /**
     * This is the 1-based page index sent to the server. getMoreData increments it before
     * fetching, and updateData resets it to 1.
     */
    private int mPageNo = 1;
    private Activity mContext;
    private IUserInvestRecordView mIview;
    /**
     * It stays false until a successful response sets it, so getMoreData does nothing before the
     * first page loads. A failed or non-1 response leaves the earlier value in place.
     */
    private boolean mIsHasNext;
    private ArrayList<InvestBean> mDatas;
    private UserInvestRecordAdapter mAdapter;

    public UserInvestRecordPresenterImpl(Activity context, IUserInvestRecordView iview) {
        mContext = context;
        mIview = iview;
    }

    @Override
    public void getData() {
        String userToken = SettingUtils.getUserToken(mContext);
        Subscription subscription = RetrofitManager.getInstance()
                .noCache()
                .create(UserApi.class)
                .getInvestRecord(userToken, mPageNo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<InvestRecordBean>>() {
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
                    public void onNext(HttpResult<InvestRecordBean> investRecordBeanHttpResult) {
                        mIview.hideProgress();
                        initData(investRecordBeanHttpResult);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Only code 1 is treated as success. A null result list changes nothing, and an empty one
     * calls NoData without touching rows already shown. For a non-empty page, rows replace mDatas
     * when mPageNo is 1 and are appended otherwise. For example, page 1 with 10 rows and then page
     * 2 with 10 rows leaves 20.
     */
    private void initData(HttpResult<InvestRecordBean> investRecordBeanHttpResult) {
        if (investRecordBeanHttpResult.code == 1) {
            mIsHasNext = investRecordBeanHttpResult.data.isHasNext;
            ArrayList<InvestBean> list = investRecordBeanHttpResult.data.result;
            if (list != null) {
                if (list.size() == 0) {
                    mIview.NoData();
                } else {
                    if (mDatas == null) {
                        mDatas = new ArrayList<>();
                    }
                    if (mPageNo == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(list);
                    // The adapter is built once, on the first non-empty page. Later pages only
                    // notify it after mDatas changes, and showList receives the same adapter every
                    // time.
                    if (mAdapter == null) {
                        mAdapter = new UserInvestRecordAdapter(mContext, mDatas);
                    }
                    mAdapter.notifyDataSetChanged();
                    mIview.showList(mIsHasNext, mAdapter);
                }
            }
        } else if (!TextUtils.isEmpty(investRecordBeanHttpResult.msg)) {
            ToastUtil.showToast(mContext, TextUtils.isEmpty(investRecordBeanHttpResult.msg) ? "" : investRecordBeanHttpResult.msg);
        }
    }

    @Override
    public void getMoreData() {
        if (mIsHasNext) {
            mPageNo++;
            getData();
        }
    }

    @Override
    public void updateData() {
        mPageNo = 1;
        getData();
    }
}
