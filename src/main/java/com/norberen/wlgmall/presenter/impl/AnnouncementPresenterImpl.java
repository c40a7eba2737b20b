/*
 * Fetches the announcement list for a type and shows it through one AnnouncementAdapter. getData
 * runs the request on the io scheduler with progress shown on the main thread, and initData
 * applies the reply. Each successful non-empty reply replaces the rows in mData rather than
 * appending to them. updateData simply repeats getData, so a refresh and a first load behave the
 * same.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.HomeAPi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AnnouncementBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.AnnouncementPresenter;
import com.norberen.wlgmall.utils.ToastUtil;
import android.app.Activity;
import com.norberen.wlgmall.view.adapter.AnnouncementAdapter;
import com.norberen.wlgmall.view.iview.IAnnouncementView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AnnouncementPresenterImpl extends BasePresenterImpl implements AnnouncementPresenter {
    private IAnnouncementView mIview;
    private Activity mContext;
    private AnnouncementAdapter mAdapter;
    /**
     * Rows given to the adapter; created on the first non-empty reply and refilled in place
     * afterwards.
     */
    private ArrayList<AnnouncementBean> mData;

    public AnnouncementPresenterImpl(Activity context, IAnnouncementView iview) {
        this.mContext = context;
        this.mIview = iview;
    }

    @Override
    public void getData(int type) {
        // Same thread setup as the detail presenter: showProgress runs on the main thread, the
        // request on io.
        Subscription subscribe = RetrofitManager.getInstance().noCache().create(HomeAPi.class).getNoticeList(type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<ArrayList<AnnouncementBean>>>() {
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
                    public void onNext(HttpResult<ArrayList<AnnouncementBean>> announcementBeanHttpResult) {
                        mIview.hideProgress();
                        initData(announcementBeanHttpResult);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * With code 1 and null data nothing happens: no noData and no update. An empty list calls
     * noData but leaves earlier rows in mData and the adapter. Any other code shows the server
     * message as a toast rather than through the view.
     */
    private void initData(HttpResult<ArrayList<AnnouncementBean>> announcementBeanHttpResult) {
        if (announcementBeanHttpResult.code == 1){
            ArrayList<AnnouncementBean> data = announcementBeanHttpResult.data;
            if (data != null) {
                if (data.size() == 0)
                    mIview.noData();
                else{
                    if (mData == null) {
                        mData = new ArrayList<>();
                    }else{
                        // Clearing before addAll makes each reply replace the list; this presenter
                        // has no paging.
                        mData.clear();
                    }
                    mData.addAll(data);
                    // The adapter is built once over mData. updataAdapter runs on every non-empty
                    // reply and passes the same adapter after the first time.
                    if (mAdapter == null)
                    mAdapter = new AnnouncementAdapter(mContext,mData);
                    mIview.updataAdapter(mAdapter);
                }
            }
        }else{
            ToastUtil.showToast(mContext,announcementBeanHttpResult.msg);
        }
    }

    @Override
    public void getMoreData(int type) {

    }

    @Override
    public void updateData(int type) {
        getData(type);
    }
}
