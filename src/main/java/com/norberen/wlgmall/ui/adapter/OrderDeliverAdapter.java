/*
 * Rows for prizes awaiting shipment, where only the right button is shown and opens the order
 * details through openDetail.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.OrderListBean;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 待发货的奖品
 */
public class OrderDeliverAdapter extends OrderAdapter {

    public OrderDeliverAdapter(Context context, int layoutId, List<OrderListBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void bindButtons(ViewHolder holder, OrderListBean.ResultBean item, int position) {
        // The left button stays hidden because convert hid it just before this call.
        setButton(holder, R.id.btn_user_order, "订单详情", openDetail(item));
    }
}
