/*
 * Callbacks for posting a share: each image's upload result paired with that image, the final
 * submit result, and errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UploadImage;

/**
 * <p>Description: 晒单：上传图片与提交</p>
 */
public interface UserShareView {

    /**
     * 上传结果，uploadImage为上传时传入的那张图片
     */
    void onUploadResult(HttpResult<String> result, UploadImage uploadImage);

    void onSubmitResult(HttpResult result);

    void onError(String msg);
}
