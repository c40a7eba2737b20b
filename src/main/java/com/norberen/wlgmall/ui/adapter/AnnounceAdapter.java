/*
 * RecyclerView adapter for the home page's latest-announcement strip. Each row shows the image and
 * title, and the convert step decides between a pending label and the winner. A row is pending
 * while its countdown, measured from resetTime, has not run out. The caller must call reset
 * whenever it swaps in a new batch, or older elapsed time is counted against the new countdowns.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 首页头部的最新揭晓：图片、标题，揭晓倒计时未完时显示“即将揭晓”，否则显示获得者
 */
public class AnnounceAdapter extends CommonAdapter<AnnounceListBean.ResultBean> {

    /**
     * 这批数据到达的时间，倒计时从这时算起
     */
    private long resetTime = System.currentTimeMillis();

    public AnnounceAdapter(Context context, int layoutId, List<AnnounceListBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * 数据换成了新的一批
     */
    public void reset() {
        resetTime = System.currentTimeMillis();
    }

    @Override
    protected void convert(ViewHolder holder, AnnounceListBean.ResultBean item, int position) {
        ImageView image = holder.getView(R.id.iv_item_home_announce);
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .url(item.imgPath)
                .into(image)
                .placeholder(R.drawable.place_holder)
                .build());
        holder.setText(R.id.tv_item_home_announce_title, item.title);
        // Example: countdown 60000 with 45 s elapsed since reset leaves 15000, so the row is
        // pending; after 60 s it shows the winner. The label changes only when the row is bound
        // again.
        if (item.countdown - (System.currentTimeMillis() - resetTime) > 0) {
            holder.setText(R.id.tv_item_home_announce_winner, "即将揭晓");
        } else {
            // A revealed item with no user shows an empty label rather than a winner prefix.
            holder.setText(R.id.tv_item_home_announce_winner, item.user == null ? "" : "获得者：" + item.user.nickName);
        }
    }
}
