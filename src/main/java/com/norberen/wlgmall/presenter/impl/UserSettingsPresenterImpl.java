/*
 * Loads and edits the user's profile: fetching profile info, uploading an image, setting the
 * avatar URL and changing the nickname, each as one no-cache UserApi request. Every method follows
 * the same shape. The request starts on the io scheduler, progress is shown on the UI thread when
 * subscribed, and results are delivered on the UI thread. The view then hides progress and either
 * receives the raw HttpResult in a dedicated callback or gets the error message. getUserData takes
 * the token from its caller, changeAvatar and editUserInfo read it from SettingUtils, and
 * uploadImage sends none.
 */
package com.norberen.wlgmall.presenter.impl;

import android.text.TextUtils;

import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfoBean;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.UserSettingsPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import android.app.Activity;
import com.norberen.wlgmall.view.iview.IUserSettingsView;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class UserSettingsPresenterImpl extends BasePresenterImpl implements UserSettingsPresenter{

    private Activity mContext;
    private IUserSettingsView mIview;

    public UserSettingsPresenterImpl(Activity context, IUserSettingsView iview){
        mContext = context;
        mIview=iview;
    }
    @Override
    public void getUserData(String userToken) {
        if(!TextUtils.isEmpty(userToken)){
            // The later subscribeOn(mainThread) decides where doOnSubscribe runs. As a result
            // showProgress is called on the UI thread, even though the request itself runs on io.
            Subscription subscription= RetrofitManager.getInstance().noCache().create(UserApi.class).getUserInfo(userToken)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            mIview.showProgress();
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HttpResult<UserInfoBean>>() {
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
                        public void onNext(HttpResult<UserInfoBean> userInfoBeanHttpResult) {
                            mIview.hideProgress();
                            mIview.ShowView(userInfoBeanHttpResult);
                        }
                    });
            addSubscription(subscription);
        }

    }

    @Override
    public void uploadImage(@Part MultipartBody.Part file) {
        Subscription subscription=RetrofitManager.getInstance().noCache().create(UserApi.class).uploadImage(file)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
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
                    public void onNext(HttpResult<String> bean) {
                        mIview.hideProgress();
                        // Whatever the response holds is left for the view to interpret; this
                        // presenter keeps nothing from it.
                        mIview.onUploadAvatarResult(bean);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void changeAvatar(String url) {
        String token = SettingUtils.getUserToken(mContext);
        Subscription subscription=RetrofitManager.getInstance().noCache().create(UserApi.class).updateAvatar(token,url)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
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
                    public void onNext(HttpResult bean) {
                        mIview.hideProgress();
                        mIview.onChangeAvatarResult(bean);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * An empty or null nickname sends nothing, and the view gets no callback at all.
     */
    public void editUserInfo(String nickName) {
        if(!TextUtils.isEmpty(nickName)){
            String token = SettingUtils.getUserToken(mContext);
            Subscription subscription=RetrofitManager.getInstance().noCache().create(UserApi.class).changeUserInfo(token,nickName)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            mIview.showProgress();
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HttpResult>() {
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
                        public void onNext(HttpResult bean) {
                            mIview.hideProgress();
                            // showEditResult gets the raw response. The nickname itself is not
                            // kept by this presenter.
                            mIview.showEditResult(bean);
                        }
                    });
            addSubscription(subscription);
        }

    }
}
