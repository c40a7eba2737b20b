/*
 * Rows for prizes awaiting a share post, with both buttons shown: the left one asks the hosting
 * OrderListActivity to confirm giving up the share, and the right one opens the share screen
 * through share.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.view.View;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.OrderListBean;
import com.norberen.wlgmall.ui.activity.OrderListActivity;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 待晒单的奖品：去晒单，或放弃晒单
 */
public class OrderCommentAdapter extends OrderAdapter {

    public OrderCommentAdapter(Context context, int layoutId, List<OrderListBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void bindButtons(ViewHolder holder, OrderListBean.ResultBean item, int position) {
        final int orderId = item.id;
        // shareId arrives as text and is parsed on each bind; it must hold a decimal integer, or
        // parseInt throws NumberFormatException before either button is set.
        final int shareId = Integer.parseInt(item.shareId);
        setButton(holder, R.id.btn_user_order_left, "不晒了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) mContext).showCancelShareDialog(orderId, shareId);
            }
        });
        setButton(holder, R.id.btn_user_order, "去晒单", share(item));
    }
}
