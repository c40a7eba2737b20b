package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.GroupProduct;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.GroupProductPresenter;
import com.norberen.wlgmall.ui.view.StartGroupSnatchView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 发起夺宝圈：可选商品分页加载，发起圈子</p>
 */
public class GroupProductPresenterImpl extends BasePresenterImpl implements GroupProductPresenter {

    private final Context context;
    private final StartGroupSnatchView view;
    private int pageNo = 1;

    public GroupProductPresenterImpl(Context context, StartGroupSnatchView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void refresh() {
        load(1, false);
    }

    @Override
    public void loadMore() {
        load(pageNo + 1, true);
    }

    private void load(final int page, final boolean more) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getCircleProducts(SettingUtils.getUserToken(context), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<GroupProduct>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<GroupProduct> result) {
                        if (result.code == 1) {
                            pageNo = page;
                        }
                        if (more) {
                            view.showMoreProducts(result);
                        } else {
                            view.showProducts(result);
                        }
                    }
                }));
    }

    /**
     * password为空即不设口令
     */
    @Override
    public void addCircle(String productId, String password) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .addCircle(SettingUtils.getUserToken(context), productId, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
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
