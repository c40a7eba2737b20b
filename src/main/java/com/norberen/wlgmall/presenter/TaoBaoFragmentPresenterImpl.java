/*
 * Loads pages of goods from AlibabaApi for a fragment view, filtered by the last search string.
 * searchData, updateData and getMoreData only set the page number and filter, then call initData.
 * initData builds the request with noCache(), runs it on the io scheduler, and reports progress,
 * errors and results to the view on the main thread. mCurrentPage is shared between calls, but
 * each request captures its own page number, so the view is told which page a result is for.
 */
package com.norberen.wlgmall.presenter;

import android.app.Activity;

import com.norberen.wlgmall.api.AlibabaApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.TaoBaoBeanHttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.view.iview.ITaoBaoFragmentView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class TaoBaoFragmentPresenterImpl extends BasePresenterImpl implements TaoBaoFragmentPresenter {

    private ITaoBaoFragmentView mIview;
    private Activity mContext;
    /**
     * Stays empty until the first searchData, so updateData or getMoreData called before a search
     * query with an empty filter.
     */
    private String mRestrict = "";
    /**
     * Starts at 0, so a getMoreData call before any search or refresh requests page 1.
     */
    private int mCurrentPage;

    public TaoBaoFragmentPresenterImpl(Activity context, ITaoBaoFragmentView iview) {
        mContext = context;
        mIview = iview;
    }

    @Override
    public void searchData(String restrict) {
        // Resets to page 1 because a new filter starts a new list.
        mCurrentPage = 1;
        mRestrict = restrict;
        initData();
    }

    @Override
    public void updateData() {
        mCurrentPage = 1;
        initData();
    }

    @Override
    public void getMoreData() {
        // Advanced before the request is made, and stepped back if the request fails.
        mCurrentPage++;
        initData();
    }

    public void initData() {
        // Held as final so the callbacks see the page this request asked for, even if mCurrentPage
        // changes before they run.
        final int page = mCurrentPage;
        Subscription subscription = RetrofitManager.getInstance().noCache().create(AlibabaApi.class).getGoodsListWithRestrict(mRestrict, page)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaoBaoBeanHttpResult>() {
                    @Override
                    public void onCompleted() {
                        // On success, onNext has already hidden the progress. An error ends in
                        // onError and never reaches here.
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Steps back only if no later call has moved the page and this was not
                        // page 1. For example, getMoreData moves 2 to 3 and the request fails, so
                        // the page returns to 2. If searchData reset it to 1 in the meantime,
                        // mCurrentPage is not 3 and stays 1.
                        if (mCurrentPage == page && page > 1) {
                            mCurrentPage--;
                        }
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(TaoBaoBeanHttpResult httpResult) {
                        mIview.hideProgress();
                        // The page number captured when the request was made is passed on, so
                        // the view gets the page this result belongs to.
                        mIview.onDataGet(httpResult, page);
                    }
                });
        // Handed to the base class, so the request is tracked there rather than in this presenter.
        addSubscription(subscription);
    }
}
