package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 购物车</p>
 */
public interface CartPresenter {

    void loadCart();

    /**
     * @param ids 购物车id，以逗号分隔
     */
    void deleteCart(String ids);

    /**
     * @param json 选中商品（SettlementGoodsBean列表）的json
     */
    void checkout(String json);

    void detach();
}
