/*
 * Uploads show-off images one at a time and then submits the show-off post, handing each server
 * result back to UserShareView. Both public methods build a Retrofit Observable and pass it to the
 * private request helper together with a callback that forwards the result to the view. The helper
 * subscribes on the io scheduler, delivers on the Android main thread, registers the subscription
 * through the base class's addSubscription, and turns any network error into view.onError.
 * detachView calls the base class's unsubcrible, the counterpart of addSubscription, and is meant
 * to run when the view goes away.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UploadImage;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.UserSharePresenter;
import com.norberen.wlgmall.ui.view.UserShareView;
import com.norberen.wlgmall.utils.SettingUtils;

import okhttp3.MultipartBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 晒单：上传图片，提交晒单</p>
 */
public class UserSharePresenterImpl extends BasePresenterImpl implements UserSharePresenter {

    private final Context context;
    private final UserShareView view;
    /**
     * One ApiService is created when the presenter is built and reused for every submit, while
     * uploadImage creates a fresh UserApi on each call.
     */
    private final ApiService api = RetrofitManager.getInstance().noCache().create(ApiService.class);

    public UserSharePresenterImpl(Context context, UserShareView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 上传一张图片，结果连同这张图片交给界面
     */
    @Override
    public void uploadImage(MultipartBody.Part file, final UploadImage uploadImage) {
        // The uploadImage argument is never sent to the server; the callback captures it so the
        // view can match each result to its picture when several uploads are in flight.
        request(RetrofitManager.getInstance().noCache().create(UserApi.class).uploadImage(file),
                new Action1<HttpResult<String>>() {
                    @Override
                    public void call(HttpResult<String> result) {
                        view.onUploadResult(result, uploadImage);
                    }
                });
    }

    /**
     * images为上传后的服务器地址，逗号分隔
     */
    @Override
    public void submitUserShare(String proRecordId, String proId, String title, String content, String images) {
        // The token is read from SettingUtils on every call, so a login or logout since the last
        // call is used. The images argument should be built from earlier upload results.
        request(api.submitShare(SettingUtils.getUserToken(context), proRecordId, proId, title, content, images),
                new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult result) {
                        view.onSubmitResult(result);
                    }
                });
    }

    /**
     * 在io线程请求，回到主线程交给界面；网络失败走onError
     */
    private <T> void request(Observable<T> observable, final Action1<T> onResult) {
        // The same subscribe chain serves both result types; results arrive through onNext, so
        // onCompleted has nothing to do.
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message is appended as is; an exception without a message
                        // shows the prefix followed by the text null.
                        view.onError("网络请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(T result) {
                        onResult.call(result);
                    }
                }));
    }

    @Override
    public void detachView() {
        unsubcrible();
    }
}
