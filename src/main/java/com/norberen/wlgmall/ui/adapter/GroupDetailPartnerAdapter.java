/*
 * Binds the participation records of a group: nickname, number of shares, and time. onePrice is
 * fixed at construction and converts the amount in buyTimes into shares.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.GroupDetail;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * <p>Description: 夺宝圈的参与记录；onePrice为每份价格，参与金额折成份数显示</p>
 */
public class GroupDetailPartnerAdapter extends CommonAdapter<GroupDetail.OrderListBean> {

    private final int onePrice;

    public GroupDetailPartnerAdapter(Context context, int layoutId, List<GroupDetail.OrderListBean> datas, int onePrice) {
        super(context, layoutId, datas);
        this.onePrice = onePrice;
    }

    @Override
    protected void convert(ViewHolder holder, GroupDetail.OrderListBean item, int position) {
        holder.setText(R.id.tv_group_detail_partner_name, item.nickName);
        // buyTimes is divided by onePrice, so 30 with an onePrice of 10 shows 参与3份. An onePrice of
        // 0 shows 0 instead of dividing by zero.
        holder.setText(R.id.tv_group_detail_partner_count, "参与" + (onePrice == 0 ? 0 : item.buyTimes / onePrice) + "份");
        holder.setText(R.id.tv_group_detail_partner_time, item.createSTime);
    }
}
