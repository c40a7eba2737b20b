/*
 * Lists the user's share posts in the prize-order row layout, filling the image, title, share time
 * and the right button, whose click opens ShareDetailActivity for that share.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.MyShare;
import com.norberen.wlgmall.ui.activity.ShareDetailActivity;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p>Description: 我的晒单（行布局与订单列表共用item_user_order）；点击查看晒单详情</p>
 */
public class ShareManagerAdapter extends CommonAdapter<MyShare.ResultBean> {

    public ShareManagerAdapter(Context context, int layoutId, List<MyShare.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MyShare.ResultBean item, int position) {
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .url(item.imgPath)
                .imageView((ImageView) holder.getView(R.id.iv_user_order))
                .placeholder(R.drawable.place_holder)
                .build());
        holder.setText(R.id.tv_user_order_title, item.shareTitle);
        // The state field of the shared layout is reused here to show shareTime formatted to the
        // minute.
        holder.setText(R.id.tv_user_order_state,
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.shareTime)));
        // The button's label and listener are set on every bind, so a recycled row always opens
        // the share it currently shows. Other views of the layout, such as the lucky-number line
        // and the left button, are not touched and keep what the layout gives them.
        holder.setText(R.id.btn_user_order, "查看晒单");
        holder.setOnClickListener(R.id.btn_user_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShareDetailActivity.class);
                // shareId is converted with String.valueOf, so the SHARE_ID extra is always a
                // String.
                intent.putExtra("SHARE_ID", String.valueOf(item.shareId));
                mContext.startActivity(intent);
            }
        });
    }
}
