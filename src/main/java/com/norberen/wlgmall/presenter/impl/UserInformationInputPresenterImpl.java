/*
 * Keeps a paged list of unapproved invest records in mDatas and gives the view one shared
 * InformationInputAdapter over that list. getData fetches page mPageNo, clears the list when that
 * page is 1, then appends the rows. updateData restarts at page 1, and getMoreData advances only
 * while the server reports another page. showList chooses between NoData and showing the adapter
 * after each change. deleteItem removes a row locally only after the server confirms the delete.
 */
package com.norberen.wlgmall.presenter.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.InvestBean;
import com.norberen.wlgmall.bean.InvestRecordBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.UserInformationInputPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.adapter.InformationInputAdapter;
import com.norberen.wlgmall.view.iview.IUserInformationInputView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 信息录入：未通过审核的投资记录，分页；删除一条
 */
public class UserInformationInputPresenterImpl extends BasePresenterImpl implements UserInformationInputPresenter {
    /**
     * getMoreData raises this before requesting, and nothing lowers it on failure, so the next
     * getMoreData asks for the page after it.
     */
    private int mPageNo = 1;
    private Activity mContext;
    private IUserInformationInputView mIview;
    /**
     * Set only from a successful reply. It is false until then, so getMoreData does nothing before
     * the first page arrives.
     */
    private boolean mIsHasNext;
    /**
     * The adapter is built over this list once. The list itself is only cleared, appended to or
     * shrunk, and never replaced.
     */
    private ArrayList<InvestBean> mDatas = new ArrayList<>();
    private InformationInputAdapter mAdapter;

    public UserInformationInputPresenterImpl(Activity context, IUserInformationInputView iview) {
        mContext = context;
        mIview = iview;
    }

    @Override
    public void getData() {
        Subscription subscription = RetrofitManager.getInstance().noCache().create(UserApi.class)
                .getUnPassInvestRecord(SettingUtils.getUserToken(mContext), mPageNo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<InvestRecordBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<InvestRecordBean> result) {
                        mIview.hideProgress();
                        // For a code other than 1, the server msg is toasted (empty text when
                        // there is none), and the list and mIsHasNext stay as they were.
                        if (result.code != 1) {
                            ToastUtil.showToast(mContext, TextUtils.isEmpty(result.msg) ? "" : result.msg);
                            return;
                        }
                        mIsHasNext = result.data.isHasNext;
                        // Page 1 replaces the list and later pages append to it. For example,
                        // after pages 1 to 3 have loaded, updateData sets mPageNo to 1 and the
                        // reply clears the list and refills it with page 1 only.
                        if (mPageNo == 1) {
                            mDatas.clear();
                        }
                        // A null result adds nothing, but mIsHasNext is still updated and the list
                        // is redrawn.
                        if (result.data.result != null) {
                            mDatas.addAll(result.data.result);
                        }
                        showList();
                    }
                });
        addSubscription(subscription);
    }

    private void showList() {
        // An empty list goes to NoData without touching the adapter, so the view must hide any old
        // rows itself.
        if (mDatas.isEmpty()) {
            mIview.NoData();
            return;
        }
        // The adapter is created on the first non-empty list and reused afterwards, so the view
        // gets the same object each time.
        if (mAdapter == null) {
            mAdapter = new InformationInputAdapter(mContext, mDatas);
        }
        mAdapter.notifyDataSetChanged();
        mIview.showList(mIsHasNext, mAdapter);
    }

    @Override
    public void updateData() {
        mPageNo = 1;
        getData();
    }

    @Override
    public void getMoreData() {
        if (mIsHasNext) {
            mPageNo++;
            getData();
        }
    }

    /**
     * 删除列表第position条记录，成功后从列表移除
     */
    public void deleteItem(final int position) {
        // position must lie within mDatas, or get throws. The bean is captured now so the later
        // removal targets this record.
        final InvestBean bean = mDatas.get(position);
        Subscription subscription = RetrofitManager.getInstance().noCache().create(UserApi.class)
                .deleteItem(SettingUtils.getUserToken(mContext), bean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        if (result.code == 1) {
                            // Removal goes by the captured object rather than by position, so rows
                            // shifted by an earlier removal do not cause the wrong one to go.
                            mDatas.remove(bean);
                            showList();
                        } else {
                            ToastUtil.showToast(mContext, TextUtils.isEmpty(result.msg) ? "" : result.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }
}
