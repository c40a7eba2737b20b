/*
 * Binds a product row: the image, the issue number with the title, a progress bar of joined
 * against total slots, and a colored total/remaining text. A tap on the cart icon goes to
 * onAddToCart and a tap on the row goes to onOpen. Both are protected hooks that subclasses such
 * as CategoryDetailAdapter override. By default the first posts an AddToCartEvent on RxBus for the
 * category page to handle, and the second opens GoodsDetailActivity.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.GoodsItemBean;
import com.norberen.wlgmall.event.AddToCartEvent;
import com.norberen.wlgmall.ui.activity.GoodsDetailActivity;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 分类页的商品：点商品打开详情，点购物车图标发出AddToCartEvent（来源"category"），由分类页去加
 */
public class GoodsItemAdapter extends CommonAdapter<GoodsItemBean> {

    public GoodsItemAdapter(Context context, int layoutId, List<GoodsItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final GoodsItemBean item, int position) {
        // Kept final so the click listener can hand this same image view to onAddToCart.
        final ImageView image = holder.getView(R.id.iv_item_goods);
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .url(item.imgPath)
                .into(image)
                .placeholder(R.drawable.place_holder)
                .build());
        holder.setText(R.id.tv_item_goods_title, "(第" + item.deadline + "期)" + item.title);
        ProgressBar progress = holder.getView(R.id.pb_item_goods_progress);
        // Max is the total slots and progress the joined ones. With total 200 and hasJoin 50 the
        // bar is a quarter full, and the text below shows 200 needed with 150 left.
        progress.setMax(item.total);
        progress.setProgress(item.hasJoin);
        ((TextView) holder.getView(R.id.tv_item_goods_total)).setText(new SpanTextBuilder()
                .append("总需", "#858585")
                .append(String.valueOf(item.total), "#F35833")
                .append("  剩余", "#858585")
                .append(String.valueOf(item.total - item.hasJoin), "#00a9ff")
                .build());
        holder.setOnClickListener(R.id.iv_item_goods_add_to_cart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddToCart(item, image);
            }
        });
        // This listener covers the whole row. The cart icon has its own listener, so a tap on the
        // icon goes to onAddToCart only.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpen(item);
            }
        });
    }

    protected void onAddToCart(GoodsItemBean item, ImageView image) {
        // The event carries the context and the image view along with the product and record ids.
        // Its source is "category" so the receiver can tell where it came from.
        AddToCartEvent event = new AddToCartEvent();
        event.context = mContext;
        event.source = "category";
        event.proId = item.proId;
        event.recordId = item.id;
        event.imageView = image;
        RxBus.getInstance().post(event);
    }

    protected void onOpen(GoodsItemBean item) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        // proId is passed as a string extra under the key "proId".
        intent.putExtra("proId", String.valueOf(item.proId));
        mContext.startActivity(intent);
    }
}
