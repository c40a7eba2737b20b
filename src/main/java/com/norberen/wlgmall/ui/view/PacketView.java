/*
 * Callbacks for the user's red packets: the whole PacketInfo list in one result, or an error.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PacketInfo;

import java.util.List;

/**
 * 我的红包
 */
public interface PacketView {

    void onPacketListResult(HttpResult<List<PacketInfo>> listHttpResult);

    void onError(String error);
}
