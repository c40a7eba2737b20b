/*
 * Feeds the home fragment with two requests. One fetches the welfare pop-up data; the other
 * fetches the home page, which becomes a two-item list for a HomeFragmentAdapter. Both run on an
 * io thread, report on the main thread and are registered with the base class. The home-page reply
 * is checked here: a code other than 1 shows the server message and a null payload shows the empty
 * state. Otherwise buildItems lays out a header item and a finance item.
 */
package com.norberen.wlgmall.presenter.impl;

import android.app.Activity;
import android.widget.TextView;

import com.norberen.wlgmall.api.HomeAPi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AnnouncementBean;
import com.norberen.wlgmall.bean.HomeInfo;
import com.norberen.wlgmall.bean.HomeItemBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.welfareDataBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.HomeFragmentPresenter;
import com.norberen.wlgmall.view.adapter.HomeFragmentAdapter;
import com.norberen.wlgmall.view.iview.IHomeFragmentView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 首页：福利社弹窗数据；首页列表（头部：轮播、公告滚动、固定广告；理财部分：最新、最热）
 */
public class HomeFragmentPresenterImpl extends BasePresenterImpl implements HomeFragmentPresenter {
    private Activity mContext;
    private IHomeFragmentView mIview;

    public HomeFragmentPresenterImpl(Activity context, IHomeFragmentView iview) {
        mContext = context;
        mIview = iview;
    }

    @Override
    public void getWelfareData() {
        // A new HomeAPi service is created for each request instead of being kept in a field.
        Subscription subscription = RetrofitManager.getInstance().noCache().create(HomeAPi.class)
                .getWelfareData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<welfareDataBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<welfareDataBean> result) {
                        // The welfare reply goes to the view unchanged, without a code check.
                        mIview.showWelfareWindow(result);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void initRecyclerViewData() {
        // The order matters. The first subscribeOn(io) decides where the network call runs. The
        // later subscribeOn(main) makes the doOnSubscribe above it run on the main thread, so
        // showProgress can touch the UI.
        Subscription subscription = RetrofitManager.getInstance().noCache().create(HomeAPi.class)
                .getData()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<HomeInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress indicator is hidden in both onError and onNext, so either
                        // outcome ends with it hidden.
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<HomeInfo> result) {
                        mIview.hideProgress();
                        // Code is checked before data. For example, code 0 shows msg whatever data
                        // holds, while code 1 with null data calls noData.
                        if (result.code != 1) {
                            mIview.showErrorMessage(result.msg);
                        } else if (result.data == null) {
                            mIview.noData();
                        } else {
                            mIview.showRecyclerView(new HomeFragmentAdapter(mContext, buildItems(result.data)));
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * type 0 头部（轮播、公告滚动的TextView、固定广告），type 2 理财（最新、最热）
     */
    private List<HomeItemBean> buildItems(HomeInfo info) {
        // The header item (type 0) carries the banners, the fixed advert and, for the scrolling
        // notice bar, one single-line TextView per notice title.
        HomeItemBean header = new HomeItemBean();
        header.type = 0;
        header.bannerList = info.adverts;
        header.advertFixed = info.advertFixed;
        header.marqueeList = new ArrayList<>();
        // A null noticeList leaves marqueeList empty instead of failing. The TextViews are built
        // with mContext on the main thread, since this runs from onNext after observeOn(main).
        if (info.noticeList != null) {
            for (AnnouncementBean notice : info.noticeList) {
                TextView textView = new TextView(mContext);
                textView.setText(notice.title);
                textView.setSingleLine();
                header.marqueeList.add(textView);
            }
        }
        // The finance item (type 2) uses wangzuanListNew as the newest list and wangzuanList as
        // the hottest. The returned list always holds exactly these two items, header first.
        HomeItemBean licai = new HomeItemBean();
        licai.type = 2;
        licai.newestList = info.wangzuanListNew;
        licai.hottestList = info.wangzuanList;
        List<HomeItemBean> items = new ArrayList<>();
        items.add(header);
        items.add(licai);
        return items;
    }
}
