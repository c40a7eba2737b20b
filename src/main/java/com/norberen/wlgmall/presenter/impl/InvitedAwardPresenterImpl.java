/*
 * Loads an invitation reward summary and a paged list of invited friends. The summary goes
 * straight to the view, and the list is shown through a single InvitedFriendInfoAdapter. initData
 * starts both requests at once; updataData reloads page 1, and getMoreData asks for the next page
 * while the server reports more. Pages accumulate in mFriendData, which is cleared when page 1 is
 * applied, and mCurrentPage with mIsHasNext carry the paging state between calls. Every request
 * runs on the io scheduler and reports on the main thread.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.InvitedAccountInfo;
import com.norberen.wlgmall.bean.recommendAwardBean;
import com.norberen.wlgmall.bean.recommendAwardItemBean;
import com.norberen.wlgmall.bean.recommendAwardListBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.InvitedAwardPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.view.adapter.InvitedFriendInfoAdapter;
import com.norberen.wlgmall.view.iview.IInvitedAwardView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class InvitedAwardPresenterImpl extends BasePresenterImpl implements InvitedAwardPresenter {
    private IInvitedAwardView mIview;
    private Context mContext;


    /**
     * Backing list shared with the adapter; the adapter is built once over this same list, so
     * later clear and addAll calls change what it shows.
     */
    private List<recommendAwardItemBean> mFriendData;
    private List<InvitedAccountInfo> mInfoData;
    /**
     * Copied from the latest applied page; while it is false, including before any page has
     * loaded, getMoreData does nothing.
     */
    private boolean mIsHasNext;
    /**
     * 1-based page number of the most recent list request, reset to 1 by updataData and advanced
     * by getMoreData.
     */
    private int mCurrentPage = 1;
    private InvitedFriendInfoAdapter mFriendAdapter;


    public InvitedAwardPresenterImpl(Context context, IInvitedAwardView invitedAwardView) {
        mContext = context;
        mIview = invitedAwardView;
    }

    /**
     * Each of the two requests calls showProgress and hideProgress, so the first to finish hides
     * the indicator while the other may still be running.
     */
    @Override
    public void initData() {
        getMyRecommend();
        getMyRecommendList();
    }


    private void getMyRecommend() {
        Subscription subscription = RetrofitManager.getInstance().noCache().create(UserApi.class)
                .getMyRecommend(SettingUtils.getUserToken(mContext))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<recommendAwardBean>>() {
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
                    public void onNext(HttpResult<recommendAwardBean> userHomeBeanHttpResult) {
                        mIview.hideProgress();
                        mIview.showView(userHomeBeanHttpResult);
                    }
                });
        addSubscription(subscription);
    }

    private void getMyRecommendList() {
        // Captured at request time so onNext can compare it with mCurrentPage once the response
        // arrives.
        final int page = mCurrentPage;
        Subscription subscription = RetrofitManager.getInstance().noCache().create(UserApi.class)
                .getMyRecommendList(SettingUtils.getUserToken(mContext), mCurrentPage)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<recommendAwardListBean>>() {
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
                    public void onNext(HttpResult<recommendAwardListBean> userHomeBeanHttpResult) {
                        mIview.hideProgress();
                        // Drops a stale page. A page-3 response arriving after updataData reset
                        // mCurrentPage to 1 has page 3 and mCurrentPage 1, so it is skipped; a
                        // page-1 response is always applied.
                        if (page == 1 || mCurrentPage != 1) initListData(userHomeBeanHttpResult);
                    }
                });
        addSubscription(subscription);

    }

    /**
     * Applies a page only when code is 1. A null result list changes nothing, and an empty one
     * triggers noData whatever the page. Otherwise page 1 replaces the list and later pages append
     * to it, after which showListView gets the same adapter and the hasNext flag.
     */
    private void initListData(HttpResult<recommendAwardListBean> listBeanHttpResult) {
        if (listBeanHttpResult.code == 1) {
            mIsHasNext = listBeanHttpResult.data.isHasNext;
            ArrayList<recommendAwardItemBean> itemBeens = listBeanHttpResult.data.result;
            if (itemBeens != null) {
                if (itemBeens.size() == 0) {
                    mIview.noData();
                } else {
                    if (mFriendData == null) mFriendData = new ArrayList<>();
                    if (mCurrentPage == 1) mFriendData.clear();
                    mFriendData.addAll(itemBeens);
                    if (mFriendAdapter == null)
                        mFriendAdapter = new InvitedFriendInfoAdapter(mContext, mFriendData);
                    mIview.showListView(mFriendAdapter, mIsHasNext);
                }
            }
        }
    }

    @Override
    public void updataData() {
        mCurrentPage = 1;
        getMyRecommendList();
    }

    @Override
    public void getMoreData() {
        // The page is advanced before the request, so a failed request leaves mCurrentPage on the
        // page that failed.
        if (mIsHasNext) {
            mCurrentPage++;
            getMyRecommendList();
        }
    }
}
