package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 结算与支付</p>
 */
public interface PayPresenter {

    void loadUserInfo();

    void loadSettlement();

    /**
     * 乐币足够时直接下单
     *
     * @param packetId 选中红包id，不用红包时为null
     */
    void submitFreeOrder(String packetId);

    void detach();
}
