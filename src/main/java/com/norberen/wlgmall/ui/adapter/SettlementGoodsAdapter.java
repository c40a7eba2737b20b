/*
 * Binds each checkout item to a row with its title, participation count, price and image.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.SettlementGoodsBean;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 结算中心的商品：每人次1元
 */
public class SettlementGoodsAdapter extends CommonAdapter<SettlementGoodsBean> {

    public SettlementGoodsAdapter(Context context, int layoutId, List<SettlementGoodsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SettlementGoodsBean item, int position) {
        holder.setText(R.id.tv_item_settlement_title, item.title);
        holder.setText(R.id.tv_item_settlement_num, "参与" + item.buyNum + "人次");
        // The price is the count itself at one yuan per time, so buyNum 5 shows 参与5人次 and ￥5.
        holder.setText(R.id.tv_item_settlement_price, "￥" + item.buyNum);
        // The placeholder shows until the image at imgPath has loaded.
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .imageView((ImageView) holder.getView(R.id.iv_item_settlement))
                .url(item.imgPath)
                .placeholder(R.drawable.place_holder)
                .build());
    }
}
