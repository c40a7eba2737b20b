/*
 * Binds each followed goods item to a row with its image, title, remaining count and progress bar,
 * and makes the row open GoodsDetailActivity for that item.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.UserConcern;
import com.norberen.wlgmall.ui.activity.GoodsDetailActivity;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * <p>Description: 我关注的商品；点击打开商品详情</p>
 */
public class UserConcernAdapter extends CommonAdapter<UserConcern.ResultBean> {

    public UserConcernAdapter(Context context, int layoutId, List<UserConcern.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final UserConcern.ResultBean item, int position) {
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .url(item.imgPath)
                .imageView((ImageView) holder.getView(R.id.iv_user_concern))
                .placeholder(R.drawable.place_holder)
                .build());
        holder.setText(R.id.tv_user_concern_title, item.title);
        // Remaining is total minus hasJoin, so total 100 with hasJoin 30 prints 总需100，剩余70.
        holder.setText(R.id.tv_user_concern_progress, "总需" + item.total + "，剩余" + (item.total - item.hasJoin));
        ProgressBar progress = holder.getView(R.id.pb_user_concern);
        // The bar uses the same two numbers, so max 100 and progress 30 fill it to 30 percent.
        // setMax runs first so the progress is clamped against this row's total rather than a
        // recycled row's old maximum.
        progress.setMax(item.total);
        progress.setProgress(item.hasJoin);
        // The listener is set on every bind so a recycled row never keeps an old proId.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // proId is converted with String.valueOf, so the extra is always a String.
                intent.putExtra("proId", String.valueOf(item.proId));
                mContext.startActivity(intent);
            }
        });
    }
}
