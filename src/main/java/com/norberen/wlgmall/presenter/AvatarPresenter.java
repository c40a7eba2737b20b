/*
 * Two-step avatar change: uploadAvatar sends the image to get a URL, and changeAvatar then sets
 * that URL.
 */
package com.norberen.wlgmall.presenter;

import okhttp3.MultipartBody;

/**
 * <p>Description: 修改头像</p>
 */
public interface AvatarPresenter {

    /**
     * 上传图片，得到图片地址
     */
    void uploadAvatar(MultipartBody.Part file);

    /**
     * 把图片地址设为头像
     */
    void changeAvatar(String url);

    void detach();
}
