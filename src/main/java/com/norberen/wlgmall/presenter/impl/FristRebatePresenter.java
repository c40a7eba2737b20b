/*
 * Loads a paged list of rebate items, keeps every loaded item in mDatas and hands the view a
 * RebateAdapter built over that list. load fetches one page for the type in mFirstCast. On code 1
 * it records the page and the has-next flag, clears the list when page 1 arrives and then appends
 * the page. The adapter is created on the first non-empty load and only notified after that.
 * loadMore does nothing unless the last successful reply said more pages exist, and destroy
 * cancels pending requests.
 */
package com.norberen.wlgmall.presenter.impl;

import android.app.Activity;

import com.norberen.wlgmall.api.HomeAPi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.FragmentRebateBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.WangZuanBean;
import com.norberen.wlgmall.config.Constant;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.view.adapter.RebateAdapter;
import com.norberen.wlgmall.view.iview.FristRebateView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 红包返现列表：最新的排前，分页加载
 */
public class FristRebatePresenter extends BasePresenterImpl {
    private Activity mContext;
    private FristRebateView mView;
    /**
     * The list type sent with every page request, fixed at construction.
     */
    private int mFirstCast;
    /**
     * Starts at 1 and changes only when a page reply succeeds.
     */
    private int mCurrentPage = 1;
    /**
     * False until the first successful reply, so a loadMore before any load is ignored.
     */
    private boolean mIsHasNext;
    private ArrayList<WangZuanBean> mDatas = new ArrayList<>();
    /**
     * Created on the first non-empty load and reused after that, so the view keeps receiving the
     * same adapter object.
     */
    private RebateAdapter mAdapter;

    public FristRebatePresenter(Activity context, FristRebateView view) {
        // The public constructor fixes the type to the Constant.RedPacket_ReBate value. Subclasses
        // can pass another value through the protected constructor.
        this(context, view, Constant.RedPacket_ReBate);
    }

    protected FristRebatePresenter(Activity context, FristRebateView view, int firstCast) {
        mContext = context;
        mView = view;
        mFirstCast = firstCast;
    }

    /**
     * Both refresh and loadData restart from page 1, which clears the earlier items once the reply
     * arrives.
     */
    public void refresh() {
        load(1);
    }

    public void loadData() {
        load(1);
    }

    public void loadMore() {
        // For example, after page 2 returns with isHasNext true, this requests page 3. Once a
        // reply says false, further calls do nothing until a page-1 load succeeds.
        if (mIsHasNext) {
            load(mCurrentPage + 1);
        }
    }

    public void destroy() {
        unsubcrible();
    }

    /**
     * page is final so that the callback can record it as mCurrentPage.
     */
    private void load(final int page) {
        Subscription subscription = RetrofitManager.getInstance().noCache().create(HomeAPi.class)
                .getWangzuanListByPageWithIsNew(mFirstCast, page, 1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<FragmentRebateBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<FragmentRebateBean> result) {
                        // A failed reply leaves the page, the flag and the list untouched, so the
                        // next loadMore asks for the same page again.
                        if (result.code != 1) {
                            mView.showError(result.msg);
                            return;
                        }
                        mCurrentPage = page;
                        mIsHasNext = result.data.isHasNext;
                        // The list is cleared only after a successful page-1 reply, so the old
                        // items stay in place if a refresh fails.
                        if (page == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(result.data.result);
                        // An empty list at this point means page 1 had no items. An existing
                        // adapter is notified so that it drops the old rows before the empty state
                        // shows.
                        if (mDatas.isEmpty()) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            mView.showEmpty();
                            return;
                        }
                        // The first non-empty load creates the adapter over mDatas, and later
                        // loads only notify it.
                        if (mAdapter == null) {
                            mAdapter = new RebateAdapter(mContext, mDatas);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        mView.showRebates(mAdapter, mIsHasNext);
                    }
                });
        // Registered so that destroy can cancel a page request that is still in flight.
        addSubscription(subscription);
    }
}
