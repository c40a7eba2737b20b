/*
 * A plain BaseAdapter for invited friends, built on the recycling ViewHolder of the same list
 * library. Depending on the item's type, each row shows either a placeholder message or the
 * friend's name, phone, and total amount.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.InviteInfo;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * <p>Description: 邀请的好友；type为-1的一行是“还没有邀请好友”的占位</p>
 */
public class InviteAdapter extends BaseAdapter {

    private final List<InviteInfo> list;
    private final Context context;

    public InviteAdapter(List<InviteInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public InviteInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; otherwise it inflates item_franchisee_invite.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.item_franchisee_invite);
        InviteInfo info = getItem(position);
        // A type of -1 marks the placeholder row. Both parts get their visibility set on every
        // bind, so a recycled view never shows both.
        boolean empty = info.type == -1;
        holder.setVisible(R.id.tv_franchisee_invite_empty, empty);
        holder.setVisible(R.id.ll_franchisee_invite_item, !empty);
        // For the placeholder the texts are left as they are, because the friend layout is hidden
        // anyway.
        if (!empty) {
            holder.setText(R.id.tv_franchisee_invite_name, info.nickName);
            holder.setText(R.id.tv_franchisee_invite_phone, info.phone);
            holder.setText(R.id.tv_franchisee_invite_amount, info.totalAmount + "元");
        }
        return holder.getConvertView();
    }
}
