/*
 * Binds each red packet to a row showing its amount, title, spending threshold, expiry date and
 * state label, with the amount coloured by state.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.PacketInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的红包列表：state 0可使用，1已使用，2已过期，3未满足使用金额
 */
public class PacketAdapter extends CommonAdapter<PacketInfo> {

    /**
     * Indexed directly by state, so the entry order must match the state codes 0 to 3.
     */
    private static final String[] STATES = {"可使用", "已使用", "已过期", "未满足使用条件"};

    public PacketAdapter(Context context, int layoutId, List<PacketInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PacketInfo item, int position) {
        TextView reward = holder.getView(R.id.tv_item_packet_reward);
        reward.setText("￥" + item.reward);
        // Only state 0 gets the main colour; states 1, 2, 3 and any unknown value all use the
        // grey.
        reward.setTextColor(ContextCompat.getColor(mContext, item.state == 0 ? R.color.color_main : R.color.color_8f8f8f));
        holder.setText(R.id.tv_item_packet_title, item.title);
        holder.setText(R.id.tv_item_packet_target, "满" + item.targetValue + "元可用");
        // The pattern keeps only the calendar date, so the time of day of the deadline is not
        // shown.
        holder.setText(R.id.tv_item_packet_deadline,
                "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.deadline)));
        // The bounds check turns any state outside 0 to 3, such as -1 or 4, into 不可用 instead of
        // indexing past STATES.
        holder.setText(R.id.tv_item_packet_state, item.state >= 0 && item.state < STATES.length ? STATES[item.state] : "不可用");
    }
}
