/*
 * Callbacks that hand the profile screen the whole HttpResult of its four requests (profile load,
 * image upload, avatar change, profile save), leaving the check of each code to the screen.
 */
package com.norberen.wlgmall.view.contract;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfoBean;

/**
 * 个人资料页：资料加载、头像上传、头像修改和资料保存的结果（整个HttpResult交给页面判断code）
 */
public interface UserInfoView extends IBaseView {
    void onUserInfoLoaded(HttpResult<UserInfoBean> bean);

    void onUploadResult(HttpResult<String> result);

    void onAvatarChangeResult(HttpResult result);

    void onProfileSaveResult(HttpResult result);
}
