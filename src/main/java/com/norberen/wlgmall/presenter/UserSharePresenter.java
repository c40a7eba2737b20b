/*
 * Share posting: upload images one per call with their UploadImage holder, then submit the post
 * with the images string.
 */
package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.bean.UploadImage;

import okhttp3.MultipartBody;

/**
 * <p>Description: 晒单：上传图片与提交</p>
 */
public interface UserSharePresenter {

    void uploadImage(MultipartBody.Part file, UploadImage uploadImage);

    void submitUserShare(String proRecordId, String proId, String title, String content, String images);

    void detachView();
}
