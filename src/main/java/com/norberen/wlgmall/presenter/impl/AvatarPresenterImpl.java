/*
 * Changes the avatar with two separate requests. uploadAvatar posts the image part and passes the
 * server's result to the view through onAvatarUrlReceived. changeAvatar sends a URL with the
 * stored token to updateAvatar. The two are not chained here, so the caller must pass the uploaded
 * URL to changeAvatar itself. Failures of either step reach the same onRequestFailed with a
 * step-specific prefix, and detach cancels pending requests.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.AvatarPresenter;
import com.norberen.wlgmall.ui.view.AvatarView;
import com.norberen.wlgmall.utils.SettingUtils;

import okhttp3.MultipartBody;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description: 修改头像：先上传图片，再把返回的地址设为头像</p>
 */
public class AvatarPresenterImpl extends BasePresenterImpl implements AvatarPresenter {

    private final Context context;
    private final AvatarView view;

    public AvatarPresenterImpl(Context context, AvatarView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void uploadAvatar(MultipartBody.Part file) {
        // The upload carries no token, unlike changeAvatar.
        addSubscription(RetrofitManager.getInstance().noCache().create(UserApi.class)
                .uploadImage(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The prefix marks the upload step; the throwable's message, possibly
                        // null, is appended.
                        view.onRequestFailed("上传头像失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // The whole result is passed on whatever its code, so the view must check
                        // it before using the URL.
                        view.onAvatarUrlReceived(result);
                    }
                }));
    }

    @Override
    public void changeAvatar(String url) {
        // The token is read at call time; url is sent as given, with no check for null or empty.
        addSubscription(RetrofitManager.getInstance().noCache().create(UserApi.class)
                .updateAvatar(SettingUtils.getUserToken(context), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This prefix differs from the upload one, so the shared callback shows
                        // which step failed.
                        view.onRequestFailed("修改头像失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // The raw HttpResult is forwarded, and the view checks the code.
                        view.onAvatarChanged(result);
                    }
                }));
    }

    @Override
    public void detach() {
        // Cancels both kinds of request if they are still pending.
        unsubcrible();
    }
}
