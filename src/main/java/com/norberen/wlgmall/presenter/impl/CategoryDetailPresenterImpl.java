/*
 * Loads paged goods lists for the category detail page, filtered either by a category flag or by a
 * search keyword, and adds goods to the cart. The current filter lives in info. loadSearchInfo and
 * loadCategoryInfo reset it without sending a request. searchGoods and loadCategoryGoods set one
 * criterion, clear the other and fetch page 1, while the two "more" methods reuse the stored
 * filter and ask for pageNo + 1. Every request goes through request(), which schedules it,
 * registers it for detachView and routes exceptions to onError.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.CategoryDetailBean;
import com.norberen.wlgmall.bean.CategoryDetailInfoBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.CategoryDetailPresenter;
import com.norberen.wlgmall.ui.view.CategoryDetailView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 分类详情：查询条件（分类或关键字）记在info里，加载更多沿用它翻到下一页。
 * 结果原样交给页面，网络失败走onError
 */
public class CategoryDetailPresenterImpl extends BasePresenterImpl implements CategoryDetailPresenter {

    private CategoryDetailView view;
    private ApiService service;
    /**
     * Starts out empty, so a "more" call before any filter has been set sends null for both
     * criteria.
     */
    private CategoryDetailInfoBean info = new CategoryDetailInfoBean();
    /**
     * This is the last page that loaded successfully. It starts at 0, so a "more" call before any
     * first page asks for page 1.
     */
    private int pageNo;

    public CategoryDetailPresenterImpl(Context context, CategoryDetailView view) {
        this.view = view;
        service = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void loadSearchInfo(String keyword) {
        // Replaces the whole filter object so that no leftover category flag survives. Nothing is
        // fetched until a load method runs.
        info = new CategoryDetailInfoBean();
        info.search = keyword;
    }

    @Override
    public void searchGoods(String keyword) {
        info.search = keyword;
        // Clearing typeFlag makes the keyword the only filter; otherwise the search would stay
        // limited to the previously chosen category.
        info.typeFlag = null;
        loadFirstPage();
    }

    @Override
    public void searchMoreGoods() {
        loadNextPage();
    }

    @Override
    public void loadCategoryInfo(String typeFlag) {
        // Like loadSearchInfo, this only resets the filter and sends no request.
        info = new CategoryDetailInfoBean();
        info.typeFlag = typeFlag;
    }

    @Override
    public void loadCategoryGoods(String typeFlag) {
        info.typeFlag = typeFlag;
        // Clearing search keeps an earlier keyword from narrowing the category list.
        info.search = null;
        loadFirstPage();
    }

    @Override
    public void loadMoreCategoryGoods() {
        loadNextPage();
    }

    private void loadFirstPage() {
        request(service.getGoodsList(info.typeFlag, info.search, 1), new Action1<HttpResult<CategoryDetailBean>>() {
            @Override
            public void call(HttpResult<CategoryDetailBean> result) {
                // pageNo is reset only on success, so a failed first page leaves the old value.
                // For example, with pageNo at 3, a failed reload keeps 3.
                if (result.code == 1) {
                    pageNo = 1;
                }
                view.onLoadSuccess(result);
            }
        });
    }

    private void loadNextPage() {
        // pageNo changes only inside the callback. After page 1 it is 1 and this asks for page 2,
        // and a second call made before that reply arrives also asks for page 2.
        request(service.getGoodsList(info.typeFlag, info.search, pageNo + 1), new Action1<HttpResult<CategoryDetailBean>>() {
            @Override
            public void call(HttpResult<CategoryDetailBean> result) {
                if (result.code == 1) {
                    pageNo++;
                }
                view.onLoadMoreSuccess(result);
            }
        });
    }

    @Override
    public void addToCart(String proId, String num, int proRecordId, String token) {
        // The token comes from the caller here rather than from settings.
        request(service.addToCart(proId, num, proRecordId, token), new Action1<HttpResult<AddCartResultBean>>() {
            @Override
            public void call(HttpResult<AddCartResultBean> result) {
                view.onAddCartResult(result);
            }
        });
    }

    @Override
    public void detachView() {
        unsubcrible();
    }

    /**
     * Shared pipeline that runs the request on the IO scheduler and delivers it on the main
     * thread. It keeps the subscription for detachView and sends the exception message, which may
     * be null, to onError.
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
