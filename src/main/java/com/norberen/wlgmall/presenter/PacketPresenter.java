/*
 * Red packet list of one type, also used when picking a packet at checkout.
 */
package com.norberen.wlgmall.presenter;

/**
 * 我的红包
 */
public interface PacketPresenter {

    /**
     * @param targetValue 结算金额，选红包时传入，否则为null
     */
    void loadPackets(String packetType, String targetValue);

    void detach();
}
