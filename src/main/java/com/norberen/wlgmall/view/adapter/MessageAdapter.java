/*
 * Binds message rows from MessageDetailBean items into three text views, reusing a recycled row
 * when one is given and rewriting all three on each call. The row count comes from SimpleAdapter,
 * which holds the same list.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.MessageDetailBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的消息列表：标题、内容和时间
 */
public class MessageAdapter extends SimpleAdapter {
    private ArrayList<MessageDetailBean> mDatas;

    public MessageAdapter(Context context, ArrayList<MessageDetailBean> datas) {
        super(context, datas);
        mDatas = datas;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, parent, false);
        }
        // createTime is read as epoch milliseconds and printed in the default time zone on a
        // 24-hour clock, so an afternoon message shows an hour between 12 and 23.
        MessageDetailBean bean = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_message_title)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.tv_message_content)).setText(bean.content);
        ((TextView) convertView.findViewById(R.id.tv_message_time))
                .setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(bean.createTime)));
        return convertView;
    }
}
