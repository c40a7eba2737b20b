/*
 * Binds one past issue per row for the trend list: the issue number, the lucky number, the
 * winner's nickname, and how many slots the winner bought. All four texts are set on every bind,
 * so a recycled row shows only the current issue.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.ChartListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 走势列表：每期的期号、幸运号码、获得者和他的参与人次
 */
public class GoodsTrendAdapter extends CommonAdapter<ChartListBean> {

    public GoodsTrendAdapter(Context context, int layoutId, List<ChartListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ChartListBean item, int position) {
        holder.setText(R.id.tv_item_goods_trend_deadline, "第" + item.proRecord.deadline + "期");
        holder.setText(R.id.tv_item_goods_trend_lucky_no, String.valueOf(item.proRecord.luckyNo));
        holder.setText(R.id.tv_item_goods_trend_winner, item.user.nickName);
        holder.setText(R.id.tv_item_goods_trend_num, item.sumNumber + "人次");
    }
}
