/*
 * List adapter for the latest-announcement page. Each row shows the image, a title with the period
 * number, and the value. The countdown is measured from resetTime; a pending row shows a pending
 * label, and a revealed row shows the winner, lucky number and reveal time. Clicking a row opens
 * AnnounceActivity for that period. The caller must call reset when it loads a new batch, because
 * the countdown check relies on resetTime matching the data's arrival.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.ui.activity.AnnounceActivity;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 最新揭晓：图片、期号标题、价值，倒计时未完显示“即将揭晓”，否则显示获得者、幸运号码和揭晓时间；
 * 点击打开该期的揭晓详情
 */
public class AnnounceListAdapter extends CommonAdapter<AnnounceListBean.ResultBean> {

    /**
     * 这批数据到达的时间，倒计时从这时算起
     */
    private long resetTime = System.currentTimeMillis();

    public AnnounceListAdapter(Context context, int layoutId, List<AnnounceListBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * 数据换成了新的一批
     */
    public void reset() {
        resetTime = System.currentTimeMillis();
    }

    @Override
    protected void convert(ViewHolder holder, final AnnounceListBean.ResultBean item, int position) {
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .url(item.imgPath)
                .into((ImageView) holder.getView(R.id.iv_item_announce_list))
                .placeholder(R.drawable.place_holder)
                .build());
        // For example, deadline 12 gives the period prefix "(第12期)" in front of the title.
        holder.setText(R.id.tv_item_announce_list_title, "(第" + item.deadline + "期)" + item.title);
        // ".00" is appended as text, so a total of 99 is shown as ￥99.00.
        holder.setText(R.id.tv_item_announce_list_price, "价值：￥" + item.total + ".00");
        // Example: countdown 30000 read 10 s after reset leaves 20000, so the row is pending. The
        // text is re-evaluated only when the list rebinds the row.
        if (item.countdown - (System.currentTimeMillis() - resetTime) > 0) {
            holder.setText(R.id.tv_item_announce_list_winner, "即将揭晓");
            // Clearing the lucky number and time is needed because rows are reused, and a view
            // last bound to a revealed item would otherwise keep its old text.
            holder.setText(R.id.tv_item_announce_list_lucky_no, "");
            holder.setText(R.id.tv_item_announce_list_time, "");
        } else {
            // A missing user leaves the winner text empty while the lucky number and time are
            // still filled in.
            holder.setText(R.id.tv_item_announce_list_winner, item.user == null ? "" : "获得者：" + item.user.nickName);
            holder.setText(R.id.tv_item_announce_list_lucky_no, "幸运号码：" + item.luckyNo);
            holder.setText(R.id.tv_item_announce_list_time, "揭晓时间：" + item.strOpenTime);
        }
        // The listener is set again on every bind with the current item, so a reused row opens the
        // period it now shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AnnounceActivity.class);
                // Both ids are passed as strings built with String.valueOf, under the keys "proId"
                // and "PRO_RECORD_ID".
                intent.putExtra("proId", String.valueOf(item.proId));
                intent.putExtra("PRO_RECORD_ID", String.valueOf(item.id));
                mContext.startActivity(intent);
            }
        });
    }
}
