/*
 * Binds each RecommendAccountItem into a RecyclerView row as a title and value pair. The caller
 * supplies layoutId, which must contain both text view ids used in convert.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.RecommendAccountItem;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * <p>Description: 加盟账户的各项（标题与数值）</p>
 */
public class AccountAdapter extends CommonAdapter<RecommendAccountItem> {

    public AccountAdapter(Context context, int layoutId, List<RecommendAccountItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendAccountItem item, int position) {
        // Both strings are set as given, with no null or empty handling.
        holder.setText(R.id.tv_franchisee_reward_account_title, item.title);
        holder.setText(R.id.tv_franchisee_reward_account_msg, item.msg);
    }
}
