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
    private String mRestrict = "";
    /**
     * Starts at 0, so calling getMoreData before any search or refresh requests page 1.
     */
    private int mCurrentPage;

    public TaoBaoFragmentPresenterImpl(Activity context, ITaoBaoFragmentView iview) {
        mContext = context;
        mIview = iview;
    }

    @Override
    public void searchData(String restrict) {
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
        // Advanced before the request is made, and left advanced if the request fails.
        mCurrentPage++;
        initData();
    }

    public void initData() {
        Subscription subscription = RetrofitManager.getInstance().noCache().create(AlibabaApi.class).getGoodsListWithRestrict(mRestrict, mCurrentPage)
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
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(TaoBaoBeanHttpResult httpResult) {
                        mIview.hideProgress();
                        // mCurrentPage is read when the result arrives, so the view gets the page
                        // number current at that moment.
                        mIview.onDataGet(httpResult, mCurrentPage);
                    }
                });
        addSubscription(subscription);
    }
}
