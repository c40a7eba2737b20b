/*
 * Rows for the full prize list, where the single right button follows the order's current type.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.OrderListBean;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 我的全部奖品：按状态给出下一步
 */
public class OrderGetAdapter extends OrderAdapter {

    public OrderGetAdapter(Context context, int layoutId, List<OrderListBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void bindButtons(ViewHolder holder, OrderListBean.ResultBean item, int position) {
        // Type 1 confirms the address, 3 confirms receipt and 4 goes to sharing. Types 2, 5 and
        // any other value fall to the default and open the order details, so a type-2 order shows
        // 订单详情.
        switch (item.type) {
            case 1:
                setButton(holder, R.id.btn_user_order, "确认地址", confirmAddress(item, position));
                break;
            case 3:
                setButton(holder, R.id.btn_user_order, "确认收货", confirmReceive(item));
                break;
            case 4:
                setButton(holder, R.id.btn_user_order, "去晒单", share(item));
                break;
            default:
                setButton(holder, R.id.btn_user_order, "订单详情", openDetail(item));
                break;
        }
    }
}
