/*
 * Binds the products that can start a group: image, title, and total price. A row tap posts a
 * ProductSelectedEvent carrying the whole item on RxBus. The adapter itself does nothing more with
 * the selection; the subscriber decides what follows.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.GroupProduct;
import com.norberen.wlgmall.event.ProductSelectedEvent;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.norberen.wlgmall.utils.RxBus;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * <p>Description: 可发起夺宝圈的商品；点击发出ProductSelectedEvent，由发起页弹出口令对话框</p>
 */
public class GroupSnatchAdapter extends CommonAdapter<GroupProduct.ResultBean> {

    public GroupSnatchAdapter(Context context, int layoutId, List<GroupProduct.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final GroupProduct.ResultBean item, int position) {
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .url(item.imgPath)
                .imageView((ImageView) holder.getView(R.id.iv_group_snatch))
                .placeholder(R.drawable.place_holder)
                .build());
        holder.setText(R.id.tv_group_snatch_title, item.title);
        // Here total is shown as a price in 元.
        holder.setText(R.id.tv_group_snatch_price, "总需：" + item.total + "元");
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full ResultBean travels with the event, so the receiver gets every field of
                // the product without looking it up by position.
                ProductSelectedEvent event = new ProductSelectedEvent();
                event.product = item;
                RxBus.getInstance().post(event);
            }
        });
    }
}
