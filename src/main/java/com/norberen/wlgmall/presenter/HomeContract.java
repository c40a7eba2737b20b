/*
 * Home screen contract: start obtains the service, after which page, channel red packet and
 * announcement loads, cart adds and packet claims are issued.
 */
package com.norberen.wlgmall.presenter;

/**
 * 首页
 */
public interface HomeContract {

    /**
     * 开始：取得接口服务，须在其他请求之前调用
     */
    void start();

    /**
     * 首页数据
     */
    void requestData();

    /**
     * 渠道红包
     */
    void requestChannelData(String channel);

    /**
     * 最新揭晓
     */
    void loadAnnounceList();

    void addToCart(String proId, String num, int recordId, String token);

    /**
     * 领取红包，token为空时用已登录用户的
     */
    void receiveRedPacket(String taskType, String token);

    void detach();
}
