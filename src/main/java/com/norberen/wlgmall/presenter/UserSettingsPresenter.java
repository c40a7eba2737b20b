/*
 * Presenter contract to load user data by ophone, upload a multipart image part, and change the
 * avatar.
 */
package com.norberen.wlgmall.presenter;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

public interface UserSettingsPresenter {
    void getUserData(String ophone);

    void uploadImage(@Part MultipartBody.Part file);

    void changeAvatar(String avatar);
}
