/*
 * Backs the start-a-circle screen: it pages through the products a user may start a circle with
 * and submits a new circle. Paging comes from PagedPresenterBase, which this class feeds through
 * requestPage, showPage and showFailure. refresh and loadMore only trigger its first-page and
 * next-page loads. addCircle is a separate request whose reply goes to showAddCircleResult
 * unchanged.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.bean.GroupProduct;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.GroupProductPresenter;
import com.norberen.wlgmall.ui.view.StartGroupSnatchView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 发起夺宝圈：可选商品分页加载，发起圈子</p>
 */
public class GroupProductPresenterImpl extends PagedPresenterBase<GroupProduct> implements GroupProductPresenter {

    private final Context context;
    private final StartGroupSnatchView view;

    public GroupProductPresenterImpl(Context context, StartGroupSnatchView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void refresh() {
        loadFirstPage();
    }

    @Override
    public void loadMore() {
        loadNextPage();
    }

    @Override
    protected Observable<HttpResult<GroupProduct>> requestPage(int page) {
        // Each page request reads the user token through the stored context at call time.
        return api().getCircleProducts(SettingUtils.getUserToken(context), page);
    }

    @Override
    protected void showPage(HttpResult<GroupProduct> result, boolean more) {
        // When more is true the page goes to showMoreProducts, otherwise to showProducts.
        if (more) {
            view.showMoreProducts(result);
        } else {
            view.showProducts(result);
        }
    }

    @Override
    protected void showFailure(String msg) {
        view.showError(msg);
    }

    /**
     * password为空即不设口令
     */
    @Override
    public void addCircle(String productId, String password) {
        // Runs on an io thread and reports on the main thread. The subscription is registered with
        // the base class so destroy can cancel it.
        addSubscription(api()
                .addCircle(SettingUtils.getUserToken(context), productId, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures get a prefix and reach showError, the same view method
                        // that paging failures use.
                        view.showError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        view.showAddCircleResult(result);
                    }
                }));
    }

    @Override
    public void destroy() {
        unsubcrible();
    }
}
