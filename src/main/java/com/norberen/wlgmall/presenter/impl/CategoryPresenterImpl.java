/*
 * Loads paged goods for one category on the category page and adds goods to the cart. loadGoods
 * stores the category flag and fetches page 1. loadMore reuses the stored flag and requests the
 * page after the last one that succeeded, and neither method sends a keyword. Replies go to the
 * view unchanged, and pageNo advances only when the reply code is 1. Every request is scheduled
 * and registered by request(), so detach cancels anything still pending.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.CategoryDetailBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.CategoryPresenter;
import com.norberen.wlgmall.ui.view.CategoryView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 分类页：结果原样交给页面，网络失败走showError。记住当前分类和已加载到的页
 */
public class CategoryPresenterImpl extends BasePresenterImpl implements CategoryPresenter {

    private CategoryView view;
    private ApiService service;
    /**
     * Set by loadGoods, so a loadMore call before any loadGoods sends a null flag.
     */
    private String typeFlag;
    /**
     * This is the last page that loaded successfully. It starts at 0, so loadMore asks for page 1
     * if no first page has loaded yet.
     */
    private int pageNo;

    public CategoryPresenterImpl(Context context, CategoryView view) {
        this.view = view;
        service = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void loadGoods(String typeFlag) {
        // The flag is stored before any reply arrives, so a later loadMore uses this category even
        // if the first page fails.
        this.typeFlag = typeFlag;
        request(service.getGoodsList(typeFlag, null, 1), new Action1<HttpResult<CategoryDetailBean>>() {
            @Override
            public void call(HttpResult<CategoryDetailBean> result) {
                if (result.code == 1) {
                    // On code 1 the counter restarts at 1; otherwise it keeps the previous
                    // category's position.
                    pageNo = 1;
                }
                view.showCategoryDetail(result);
            }
        });
    }

    @Override
    public void loadMore() {
        // With pageNo at 2 this asks for page 3, and pageNo becomes 3 on code 1. On any other code
        // it stays 2, so the next call retries page 3.
        request(service.getGoodsList(typeFlag, null, pageNo + 1), new Action1<HttpResult<CategoryDetailBean>>() {
            @Override
            public void call(HttpResult<CategoryDetailBean> result) {
                if (result.code == 1) {
                    pageNo++;
                }
                view.appendCategoryDetail(result);
            }
        });
    }

    @Override
    public void addToCart(String goodsId, String num, int specId, String token) {
        // The token is supplied by the caller, not read from settings.
        request(service.addToCart(goodsId, num, specId, token), new Action1<HttpResult<AddCartResultBean>>() {
            @Override
            public void call(HttpResult<AddCartResultBean> result) {
                view.showAddCartResult(result);
            }
        });
    }

    @Override
    public void detach() {
        unsubcrible();
    }

    /**
     * Only exceptions reach showError, while replies carrying a failure code arrive through the
     * normal callback.
     */
    private <T> void request(Observable<T> observable, Action1<T> onResult) {
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.showError(e.getMessage());
                    }
                }));
    }
}
