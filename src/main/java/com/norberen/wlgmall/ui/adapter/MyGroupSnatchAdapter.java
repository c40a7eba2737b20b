/*
 * Binds the user's own groups: image, issue and title, progress, and a state label. A tap opens
 * GroupDetailActivity for that group.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.MyGroupSnatch;
import com.norberen.wlgmall.ui.activity.GroupDetailActivity;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * <p>Description: 我的夺宝圈；点击打开该圈子的详情</p>
 */
public class MyGroupSnatchAdapter extends CommonAdapter<MyGroupSnatch.ResultBean> {

    public MyGroupSnatchAdapter(Context context, int layoutId, List<MyGroupSnatch.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MyGroupSnatch.ResultBean item, int position) {
        ImageLoader.getInstance().display(mContext, new ImageOptions.Builder()
                .url(item.imgPath)
                .imageView((ImageView) holder.getView(R.id.iv_my_group_snatch))
                .placeholder(R.drawable.place_holder)
                .build());
        holder.setText(R.id.tv_my_group_snatch_title, "第" + item.deadline + "期 " + item.title);
        // hasJoin 12 and total 50 show 已参与12/50.
        holder.setText(R.id.tv_my_group_snatch_progress, "已参与" + item.hasJoin + "/" + item.total);
        String state;
        // States 1 to 3 map to not yet drawn, awaiting shipment, and shipped. Any other value
        // gives an empty label, which also clears the text of a recycled row.
        switch (item.state) {
            case 1:
                state = "未揭晓";
                break;
            case 2:
                state = "待发货";
                break;
            case 3:
                state = "已发货";
                break;
            default:
                state = "";
                break;
        }
        holder.setText(R.id.tv_my_group_snatch_state, state);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GroupDetailActivity.class);
                // The id is passed as a string under the key "proId".
                intent.putExtra("proId", String.valueOf(item.id));
                mContext.startActivity(intent);
            }
        });
    }
}
