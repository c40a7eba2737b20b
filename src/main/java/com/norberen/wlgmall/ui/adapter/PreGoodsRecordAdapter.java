/*
 * Shows the past rounds of a goods item, one row per round, and grows page by page through
 * addData.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.PreGoodsRecordBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 往期记录：期号、幸运号码、获得者和他的参与人次、揭晓时间
 */
public class PreGoodsRecordAdapter extends CommonAdapter<PreGoodsRecordBean.ResultBean> {

    public PreGoodsRecordAdapter(Context context, int layoutId, List<PreGoodsRecordBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * 追加下一页
     */
    public void addData(List<PreGoodsRecordBean.ResultBean> list) {
        // Appends to the adapter's current list instead of replacing it, so earlier pages stay
        // above and the rows already shown keep their positions.
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, PreGoodsRecordBean.ResultBean item, int position) {
        // The round number printed here is read from proRecord.deadline.
        holder.setText(R.id.tv_item_pre_record_deadline, "第" + item.proRecord.deadline + "期");
        holder.setText(R.id.tv_item_pre_record_lucky_no, "幸运号码：" + item.proRecord.luckyNo);
        holder.setText(R.id.tv_item_pre_record_winner, "获得者：" + item.user.nickName + "（参与" + item.sumNumber + "人次）");
        holder.setText(R.id.tv_item_pre_record_time, "揭晓时间：" + item.openSTime);
    }
}
