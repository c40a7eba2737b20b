/*
 * Binds invitation reward rows with the invitee's nick name, the reward to two decimals with a
 * leading plus, and the creation day. Rows are recycled through convertView, so every field is set
 * on each call.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.recommendAwardItemBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 邀请奖励列表：被邀请人、奖励佣金和时间
 */
public class InvitedFriendInfoAdapter extends SimpleAdapter {
    private List<recommendAwardItemBean> mDatas;

    public InvitedFriendInfoAdapter(Context context, List<recommendAwardItemBean> datas) {
        super(context, datas);
        mDatas = datas;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.invited_friend_info_item, parent, false);
        }
        // totalAmount goes through "#0.00", so 3.5 shows as "+3.50" and 0.456 as "+0.46";
        // createTime is read as epoch milliseconds and printed as a day in the device's time zone.
        recommendAwardItemBean bean = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_invited_friend_name)).setText(bean.nickName);
        ((TextView) convertView.findViewById(R.id.tv_invited_friend_award))
                .setText("+" + new DecimalFormat("#0.00").format(bean.totalAmount));
        ((TextView) convertView.findViewById(R.id.tv_invited_friend_time))
                .setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(bean.createTime)));
        return convertView;
    }
}
