/*
 * Callbacks for the home screen. It receives the home data, the announced list, an add-to-cart
 * result, a red packet result and the result of receiving one, and a load failure callback for
 * network and similar errors.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.bean.HomeFragmentBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.RedPacket;

/**
 * 首页
 */
public interface HomeView {

    void onHomeDataResult(HttpResult<HomeFragmentBean> result);

    void onAnnounceResult(HttpResult<AnnounceListBean> result);

    void onAddCartResult(HttpResult<AddCartResultBean> result);

    void onRedPacketResult(HttpResult<RedPacket> result);

    void onReceiveRedPacketResult(HttpResult result);

    /**
     * 请求失败（网络等）
     */
    void onLoadError(String msg);
}
