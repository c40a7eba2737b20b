/*
 * Loads pages of system messages from HomeAPi.getSysMessage, sending the token stored in
 * SettingUtils, for two message screens chosen by constructor. The IMessageView path keeps its own
 * page counter, merges each page into one list wrapped by a single MessageAdapter, and reports
 * progress and errors through the view. The MessageView path hands each raw result to the view and
 * advances its page count only when the server returns code 1. Both paths run requests on the IO
 * scheduler, deliver results on the main thread, and register them with addSubscription.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.norberen.wlgmall.api.HomeAPi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MessageBean;
import com.norberen.wlgmall.bean.MessageDetailBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.MessagePresenter;
import com.norberen.wlgmall.ui.view.MessageView;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.adapter.MessageAdapter;
import com.norberen.wlgmall.view.iview.IMessageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MessagePresenterImpl extends BasePresenterImpl implements MessagePresenter {

    private Context mContext;
    private IMessageView mIview;
    /**
     * Page that the next getData requests; updateData resets it to 1 and getMoreData advances it
     * before loading.
     */
    private int mCurrentPage = 1;
    /**
     * Shared with mAdapter, so appending here changes what the adapter shows.
     */
    private ArrayList<MessageDetailBean> mData;
    /**
     * isHasNext from the last successful page; getMoreData does nothing while it is false.
     */
    private boolean mIsHasNext;
    private MessageAdapter mAdapter;

    public MessagePresenterImpl(Context context, IMessageView view){

        this.mContext = context;
        this.mIview= view;
    }

    @Override
    public void getData() {
        String token = SettingUtils.getUserToken(mContext);
        // The later subscribeOn(mainThread) puts showProgress on the main thread while the request
        // itself runs on IO.
        Subscription subscription = RetrofitManager.getInstance().noCache().create(HomeAPi.class)
                .getSysMessage(token,mCurrentPage)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<MessageBean>>() {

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
                    public void onNext(HttpResult<MessageBean> messageBeanBaseResult) {
                        mIview.hideProgress();
                        initData(messageBeanBaseResult);
                    }
                });

        addSubscription(subscription);
    }

    private void initData(HttpResult<MessageBean> messageBeanBaseResult) {
        // Only code 1 counts as success, and data and its result list are read only then; any
        // other code just toasts msg when it is not empty.
        if(messageBeanBaseResult.code == 1){
            mIsHasNext = messageBeanBaseResult.data.isHasNext;
            List<MessageDetailBean> list = messageBeanBaseResult.data.result;
            // An empty page leaves mData untouched and reports noData, even when earlier pages are
            // already shown.
            if(list == null || list.size() == 0){
                mIview.noData();
            }else{
                if(mData == null){
                    mData = new ArrayList<>();
                }
                // Page 1 replaces the list, as after updateData; later pages append, e.g. 10 items
                // from page 1 plus 10 from page 2 give 20.
                if(mCurrentPage == 1){
                    mData.clear();
                }

                for(MessageDetailBean bean: list){
                    mData.add(bean);
                }
                // The adapter is created once over mData, so later pages reach it through the same
                // list; the view receives that same adapter and the has-next flag each time.
                if(mAdapter == null){
                    mAdapter = new MessageAdapter(mContext,mData);
                }
                mIview.updataAdapter(mAdapter,mIsHasNext);
            }
        } else{
            if(!TextUtils.isEmpty(messageBeanBaseResult.msg)){
                ToastUtil.showToast(mContext,messageBeanBaseResult.msg);
            }
        }
    }

    @Override
    public void updateData() {
        mCurrentPage = 1;
        getData();
    }

    @Override
    public void getMoreData() {
        // Example: after page 2 arrives with isHasNext false, a call here neither changes
        // mCurrentPage nor sends a request.
        if(mIsHasNext){
            mCurrentPage ++;
            getData();

        }
    }

    // ---- 商城消息中心（ui.activity.MessageActivity）：结果原样交给页面，网络失败走showError ----

    private MessageView mView;
    /**
     * 已加载到的页
     */
    private int mPageNo;

    /**
     * Used by the mall message screen; mIview, mData and mAdapter stay unset on this path.
     */
    public MessagePresenterImpl(Context context, MessageView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void refresh() {
        requestPage(1, new Action1<HttpResult<MessageBean>>() {
            @Override
            public void call(HttpResult<MessageBean> result) {
                // mPageNo becomes 1 only on code 1; the result reaches onRefreshSuccess whatever
                // its code.
                if (result.code == 1) {
                    mPageNo = 1;
                }
                mView.onRefreshSuccess(result);
            }
        });
    }

    @Override
    public void loadMore() {
        // Asks for the page after the last loaded one, and mPageNo starts at 0, so a loadMore
        // before any refresh requests page 1. After a successful refresh it requests 2 and moves
        // mPageNo to 2 on code 1; any other code keeps it, so the next call asks for 2 again.
        requestPage(mPageNo + 1, new Action1<HttpResult<MessageBean>>() {
            @Override
            public void call(HttpResult<MessageBean> result) {
                if (result.code == 1) {
                    mPageNo++;
                }
                mView.onLoadMoreSuccess(result);
            }
        });
    }

    @Override
    public void detach() {
        unsubcrible();
    }

    private void requestPage(int pageNo, Action1<HttpResult<MessageBean>> onResult) {
        // The token is read from SettingUtils on every request; network errors go to showError and
        // never reach onResult, so mPageNo is left unchanged.
        addSubscription(RetrofitManager.getInstance().noCache().create(HomeAPi.class)
                .getSysMessage(SettingUtils.getUserToken(mContext), pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mView.showError(e.getMessage());
                    }
                }));
    }
}
