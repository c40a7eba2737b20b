/*
 * Lists the user's purchase records, each with title, participation count, image and a status line
 * chosen from the round's state. Tapping a row opens RecordDetailActivity for that record's goods
 * and round.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.UserRecordBean;
import com.norberen.wlgmall.ui.activity.RecordDetailActivity;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 购买记录：点一行看该期的参与详情
 */
public class UserRecordAdapter extends CommonAdapter<UserRecordBean.ResultBean> {

    public UserRecordAdapter(Context context, int layoutId, List<UserRecordBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * 追加下一页
     */
    public void addData(List<UserRecordBean.ResultBean> list) {
        // Appends a further page to the current list and redraws; rows already loaded stay where
        // they are.
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, final UserRecordBean.ResultBean item, int position) {
        holder.setText(R.id.tv_item_user_record_title, item.title);
        holder.setText(R.id.tv_item_user_record_buy_times, "本期参与" + item.buyTimes + "人次");
        String state;
        // State 3 is drawn: the line shows the winning number and adds （您已中奖） only when isWin
        // equals "1". Comparing from the literal also copes with a null isWin.
        if (item.state == 3) {
            state = "已揭晓 幸运号码：" + item.winLuckyNo + ("1".equals(item.isWin) ? "（您已中奖）" : "");
        } else {
            // State 2 is about to be drawn; any other state, including unknown ones, shows
            // progress as hasJoin/total, for example 正在进行 30/100.
            state = item.state == 2 ? "即将揭晓" : "正在进行 " + item.proRecord.hasJoin + "/" + item.proRecord.total;
        }
        holder.setText(R.id.tv_item_user_record_state, state);
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .imageView((ImageView) holder.getView(R.id.iv_item_user_record))
                .url(item.proRecord.imgPath)
                .placeholder(R.drawable.place_holder)
                .build());
        // The listener is rebound on each bind so a recycled row sends the ids of the record it
        // currently shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RecordDetailActivity.class);
                // Both ids are converted with String.valueOf, so both extras are Strings.
                intent.putExtra("proId", String.valueOf(item.proId));
                intent.putExtra("PRO_RECORD_ID", String.valueOf(item.proRecordId));
                mContext.startActivity(intent);
            }
        });
    }
}
