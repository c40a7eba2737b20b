package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.FranchiseeInvite;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.FranchiseeInvitePresenter;
import com.norberen.wlgmall.ui.view.FranchiseeInviteView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 加盟：邀请码、图片与邀请的好友，分页加载</p>
 */
public class FranchiseeInvitePresenterImpl extends BasePresenterImpl implements FranchiseeInvitePresenter {

    private final Context context;
    private final FranchiseeInviteView view;
    private int pageNo = 1;

    public FranchiseeInvitePresenterImpl(Context context, FranchiseeInviteView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadInvite() {
        load(1, false);
    }

    @Override
    public void loadMoreInvite() {
        load(pageNo + 1, true);
    }

    private void load(final int page, final boolean more) {
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getFranchiseeInvite(SettingUtils.getUserToken(context), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<FranchiseeInvite>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<FranchiseeInvite> result) {
                        if (result.code == 1) {
                            pageNo = page;
                        }
                        if (more) {
                            view.onMoreInviteResult(result);
                        } else {
                            view.onInviteResult(result);
                        }
                    }
                }));
    }

    @Override
    public void detach() {
        unsubcrible();
    }
}
