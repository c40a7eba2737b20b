/*
 * Callbacks for changing the avatar: the uploaded image URL as a string result, the change result,
 * and failures.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 修改头像</p>
 */
public interface AvatarView {

    void onAvatarUrlReceived(HttpResult<String> result);

    void onAvatarChanged(HttpResult result);

    void onRequestFailed(String errorMessage);
}
