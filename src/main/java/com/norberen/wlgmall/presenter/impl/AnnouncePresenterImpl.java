/*
 * Drives the announcement detail screen. It loads the detail plus two paged lists: the entry
 * records of one period, keyed by recordId, and earlier periods of a product, keyed by proId. Each
 * list keeps its own key and last loaded page. The first-page method stores the key, and the
 * load-more method reuses it with page + 1. Every call goes through the generic request helper,
 * which runs on io, delivers on the main thread and sends throwables to onError, and the view gets
 * each HttpResult whatever its code.
 */
package com.norberen.wlgmall.presenter.impl;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AnnounceBean;
import com.norberen.wlgmall.bean.GoodsRecordBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PreGoodsRecordBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.AnnouncePresenter;
import com.norberen.wlgmall.ui.view.AnnounceView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 揭晓详情：结果原样交给页面，网络失败走onError。记住两个列表各自的查询条件和已加载到的页
 */
public class AnnouncePresenterImpl extends BasePresenterImpl implements AnnouncePresenter {

    private AnnounceView view;
    private ApiService service;
    /**
     * Key for the records list, stored by loadRecords and reused by loadMoreRecords.
     */
    private int recordId;
    /**
     * Last records page loaded with code 1; it is 0 before any success.
     */
    private int recordPage;
    /**
     * Key for the previous-period list, kept apart from recordId so the two lists page
     * independently.
     */
    private int proId;
    /**
     * Last previous-period page loaded with code 1; it is 0 before any success.
     */
    private int preRecordPage;

    public AnnouncePresenterImpl(AnnounceView view) {
        this.view = view;
        service = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void loadAnnounceDetail(String proId, String recordId) {
        // The detail has no paging state; both ids go straight to the service as strings.
        request(service.getAnnounceDetail(proId, recordId), new Action1<HttpResult<AnnounceBean>>() {
            @Override
            public void call(HttpResult<AnnounceBean> result) {
                view.showAnnounceDetail(result);
            }
        });
    }

    @Override
    public void loadRecords(int recordId) {
        // The key is stored before the response arrives. If this call fails, recordPage keeps its
        // previous value, so a following loadMoreRecords asks for that page + 1 under the new id.
        this.recordId = recordId;
        request(service.getGoodsRecords(recordId, 1), new Action1<HttpResult<GoodsRecordBean>>() {
            @Override
            public void call(HttpResult<GoodsRecordBean> result) {
                if (result.code == 1) {
                    // Reset to 1 only on code 1; other codes leave the counter as it was.
                    recordPage = 1;
                }
                view.showRecords(result);
            }
        });
    }

    @Override
    public void loadPreRecords(int proId) {
        // Stored up front, like recordId, so loadMorePreRecords uses it even if this first page
        // fails.
        this.proId = proId;
        request(service.getPreGoodsRecords(proId, 1), new Action1<HttpResult<PreGoodsRecordBean>>() {
            @Override
            public void call(HttpResult<PreGoodsRecordBean> result) {
                if (result.code == 1) {
                    preRecordPage = 1;
                }
                view.showPreRecords(result);
            }
        });
    }

    @Override
    public void loadMoreRecords() {
        // Example: recordPage 2 requests page 3; code 1 moves the counter to 3, and anything else
        // leaves it at 2, so page 3 is asked for again.
        request(service.getGoodsRecords(recordId, recordPage + 1), new Action1<HttpResult<GoodsRecordBean>>() {
            @Override
            public void call(HttpResult<GoodsRecordBean> result) {
                if (result.code == 1) {
                    recordPage++;
                }
                view.showMoreRecords(result);
            }
        });
    }

    @Override
    public void loadMorePreRecords() {
        // Same scheme as loadMoreRecords, using the previous-period key and counter.
        request(service.getPreGoodsRecords(proId, preRecordPage + 1), new Action1<HttpResult<PreGoodsRecordBean>>() {
            @Override
            public void call(HttpResult<PreGoodsRecordBean> result) {
                if (result.code == 1) {
                    preRecordPage++;
                }
                view.showMorePreRecords(result);
            }
        });
    }

    @Override
    public void destroy() {
        unsubcrible();
    }

    /**
     * Generic so the detail and all four list calls share it; onResult gets the value as is, and
     * error messages, possibly null, go to onError.
     */
    private <T> void request(Observable<T> observable, Action1<T> onResult) {
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.onError(e.getMessage());
                    }
                }));
    }
}
