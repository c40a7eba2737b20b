/*
 * Binds one message per row with its title, content, and formatted time. A tap opens
 * MessageDetailActivity with the whole message as an extra.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.MessageDetailBean;
import com.norberen.wlgmall.ui.activity.MessageDetailActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息中心：标题、内容和时间；点击打开消息详情
 */
public class MessageAdapter extends CommonAdapter<MessageDetailBean> {

    public MessageAdapter(Context context, int layoutId, List<MessageDetailBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MessageDetailBean item, int position) {
        holder.setText(R.id.tv_item_message_title, item.title);
        holder.setText(R.id.tv_item_message_content, item.content);
        // createTime is read as epoch milliseconds and formatted in the device's default time
        // zone, to the minute. A new formatter is created on each bind.
        holder.setText(R.id.tv_item_message_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.createTime)));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                // The bean itself is passed, so MessageDetailBean goes in as a Serializable or
                // Parcelable extra under the key "MSG_ITEM".
                intent.putExtra("MSG_ITEM", item);
                mContext.startActivity(intent);
            }
        });
    }
}
