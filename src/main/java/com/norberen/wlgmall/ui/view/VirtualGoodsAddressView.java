package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 虚拟商品充值账号</p>
 */
public interface VirtualGoodsAddressView {

    /**
     * 网络出错时也回调，code为-1
     */
    void onSubmitResult(HttpResult result);
}
