/*
 * Base list adapter for prize orders. convert fills the row fields every order shares: title,
 * lucky number with participation count, win time, status text and image. It then hides the left
 * button and hands over to a subclass's bindButtons, which shows one or two buttons through
 * setButton. The listener factories confirmAddress, openDetail, confirmReceive and share are what
 * subclasses attach; each opens another screen with the item's ids as extras or, for
 * confirmReceive, calls back into the hosting OrderListActivity. Both the status text and the
 * chosen buttons are keyed off item.type.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.OrderListBean;
import com.norberen.wlgmall.ui.activity.MyAddressActivity;
import com.norberen.wlgmall.ui.activity.OrderDetailActivity;
import com.norberen.wlgmall.ui.activity.OrderListActivity;
import com.norberen.wlgmall.ui.activity.UserShareActivity;
import com.norberen.wlgmall.ui.activity.VirtualGoodsAddressActivity;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 奖品订单（item_user_order）的公共部分：商品、幸运号码、状态，以及各状态下按钮的去处。
 * 订单状态type：1待确认地址，2待发货，3待收货，4待晒单，5已完成。
 */
public abstract class OrderAdapter extends CommonAdapter<OrderListBean.ResultBean> {

    public OrderAdapter(Context context, int layoutId, List<OrderListBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Runs for every bind of a possibly recycled row, so every view it touches is reset from the
     * current item rather than left from the previous one.
     */
    @Override
    protected void convert(ViewHolder holder, OrderListBean.ResultBean item, int position) {
        holder.setText(R.id.tv_user_order_title, item.proRecord.title);
        holder.setText(R.id.tv_user_order_lucky_no, "幸运号码：" + item.proRecord.luckyNo + "    参与" + item.buyTimes + "人次");
        holder.setText(R.id.tv_user_order_time, "中奖时间：" + item.createTime);
        // The status text is derived from type and, for types 2 and 3, also from whether the goods
        // are virtual.
        holder.setText(R.id.tv_user_order_state, state(item));
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .imageView((ImageView) holder.getView(R.id.iv_user_order))
                .url(item.proRecord.imgPath)
                .placeholder(R.drawable.place_holder)
                .build());
        // Hiding the left button before bindButtons means a recycled row never keeps a left button
        // from an earlier item; only subclasses that call setButton on it show it again.
        holder.setVisible(R.id.btn_user_order_left, false);
        bindButtons(holder, item, position);
    }

    /**
     * 设置右边按钮（左边的默认隐藏）
     */
    protected abstract void bindButtons(ViewHolder holder, OrderListBean.ResultBean item, int position);

    /**
     * Makes the button visible, sets its label and replaces its click listener, so one call fully
     * rebinds the button for the current item.
     */
    protected void setButton(ViewHolder holder, int buttonId, String text, View.OnClickListener listener) {
        holder.setVisible(buttonId, true);
        ((Button) holder.getView(buttonId)).setText(text);
        holder.setOnClickListener(buttonId, listener);
    }

    /**
     * Maps type to the label shown on the row; types 1 to 4 have their own text and 5 or any other
     * value reads as completed.
     */
    private static String state(OrderListBean.ResultBean item) {
        switch (item.type) {
            case 1:
                return "待确认地址";
            case 2:
                // Virtual goods are topped up rather than shipped, so type 2 reads as waiting for
                // top-up instead of waiting for shipment.
                return item.proRecord.isVirtual == 1 ? "等待充值" : "等待发货";
            case 3:
                // For physical goods the courier name and tracking number follow the label with
                // single spaces, e.g. 已发货 then expressName then expressNo.
                return item.proRecord.isVirtual == 1 ? "已充值" : "已发货 " + item.expressName + " " + item.expressNo;
            case 4:
                return "待晒单";
            default:
                return "已完成";
        }
    }

    /**
     * 确认收货地址：虚拟商品填充值账号，实物选收货地址；选好后OrderListActivity收到AddressSelectedEvent
     */
    protected View.OnClickListener confirmAddress(final OrderListBean.ResultBean item, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Virtual goods ask for an account to top up, and physical goods ask for a
                // delivery address.
                if (item.proRecord.isVirtual == 1) {
                    intent = new Intent(mContext, VirtualGoodsAddressActivity.class);
                    // A title containing Q币 asks for a QQ account; any other virtual goods ask for
                    // a phone number.
                    intent.putExtra("Title", item.proRecord.title.contains("Q币") ? "QQ账号" : "手机号码");
                } else {
                    intent = new Intent(mContext, MyAddressActivity.class);
                    // Opens the address list in a confirming mode rather than plain address
                    // management.
                    intent.putExtra("ENSURE_ADDRESS", true);
                }
                // Both branches send the order id and the row position, so the result can be
                // matched back to this row.
                intent.putExtra("POST_ID", item.id);
                intent.putExtra("POSITION", position);
                mContext.startActivity(intent);
            }
        };
    }

    protected View.OnClickListener openDetail(final OrderListBean.ResultBean item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("ADDRESS_INFO", String.valueOf(item.addressId));
                intent.putExtra("POST_ID", String.valueOf(item.id));
                mContext.startActivity(intent);
            }
        };
    }

    /**
     * The click casts mContext to OrderListActivity, so this listener may only be used when the
     * adapter was created with that activity as its context; any other context throws
     * ClassCastException on click.
     */
    protected View.OnClickListener confirmReceive(final OrderListBean.ResultBean item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) mContext).showConfirmReceiveDialog(item.id, item.proRecordId, item.type);
            }
        };
    }

    /**
     * Sends the round id and goods id as String extras to the share-writing screen.
     */
    protected View.OnClickListener share(final OrderListBean.ResultBean item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserShareActivity.class);
                intent.putExtra("PRO_RECORD_ID", String.valueOf(item.proRecordId));
                intent.putExtra("proId", String.valueOf(item.proId));
                mContext.startActivity(intent);
            }
        };
    }
}
