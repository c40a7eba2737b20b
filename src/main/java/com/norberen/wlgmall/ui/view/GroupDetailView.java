/*
 * Callbacks for a group-snatch goods detail: the GroupDetail, the add-to-cart and settlement
 * results, and an error message.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.GroupDetail;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 夺宝圈商品详情</p>
 */
public interface GroupDetailView {

    void onGroupDetailLoaded(HttpResult<GroupDetail> result);

    void onAddCartResult(HttpResult<AddCartResultBean> result);

    void onSettlementResult(HttpResult result);

    void onError(String msg);
}
