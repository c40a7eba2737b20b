package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 新增、修改地址</p>
 */
public interface EditAddressView {

    /**
     * 网络出错时也回调，code为-1
     */
    void onSaveResult(HttpResult result);
}
