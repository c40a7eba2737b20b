/*
 * Binds cart rows and turns each tap into an RxBus event that carries the row position: toggling
 * the check, changing the count, or deleting. The adapter never edits its list or the CartBean.
 * Whoever handles the events must update the data and refresh the list before the change appears.
 * The count is kept between one and the remaining slots of the product.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.CartBean;
import com.norberen.wlgmall.event.CartCheckEvent;
import com.norberen.wlgmall.event.CartDeleteEvent;
import com.norberen.wlgmall.event.CartItemUpdateEvent;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.norberen.wlgmall.utils.RxBus;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 购物车列表：勾选、增减人次（1到剩余人次）、删除都以事件交给CartFragment，列表本身不改
 */
public class CartAdapter extends CommonAdapter<CartBean> {

    public CartAdapter(Context context, int layoutId, List<CartBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CartBean item, final int position) {
        holder.setText(R.id.tv_item_cart_title, item.proRecord.title);
        // Remaining slots are total minus hasJoin; total 100 and hasJoin 97 leave 3. This value is
        // also the upper bound for the plus button.
        final int left = item.proRecord.total - item.proRecord.hasJoin;
        holder.setText(R.id.tv_item_cart_info, "总需" + item.proRecord.total + "人次，剩余" + left + "人次");
        holder.setText(R.id.tv_item_cart_num, String.valueOf(item.buyNum));
        holder.getView(R.id.iv_item_cart_check).setSelected(item.flag);
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .imageView((ImageView) holder.getView(R.id.iv_item_cart))
                .url(item.proRecord.imgPath)
                .placeholder(R.drawable.place_holder)
                .build());
        holder.setOnClickListener(R.id.iv_item_cart_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the opposite of the current flag, so the handler sets the new
                // state directly instead of toggling it again.
                RxBus.getInstance().post(new CartCheckEvent(position, !item.flag));
            }
        });
        holder.setOnClickListener(R.id.btn_item_cart_minus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At a count of 1 the tap posts nothing, so the count never drops below one.
                if (item.buyNum > 1) {
                    RxBus.getInstance().post(new CartItemUpdateEvent(position, item.buyNum - 1, item.flag));
                }
            }
        });
        holder.setOnClickListener(R.id.btn_item_cart_plus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With left 3 and buyNum 3 the tap posts nothing. The current flag goes along, so
                // the update keeps the row's check state.
                if (item.buyNum < left) {
                    RxBus.getInstance().post(new CartItemUpdateEvent(position, item.buyNum + 1, item.flag));
                }
            }
        });
        holder.setOnClickListener(R.id.tv_item_cart_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is sent; the handler must resolve it against its own list.
                RxBus.getInstance().post(new CartDeleteEvent(position));
            }
        });
    }
}
