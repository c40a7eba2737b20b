/*
 * Announcement list adapter. It reuses or inflates a row, fills title and update time, and opens
 * AnnouncementDeatilActivity with the item's id on tap.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.AnnouncementBean;
import com.norberen.wlgmall.view.activity.AnnouncementDeatilActivity;

import java.util.ArrayList;

/**
 * 平台公告列表：标题和时间，点开看公告详情
 */
public class AnnouncementAdapter extends SimpleAdapter {
    private ArrayList<AnnouncementBean> mDatas;

    public AnnouncementAdapter(Context context, ArrayList<AnnouncementBean> datas) {
        super(context, datas);
        mDatas = datas;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.announcement_list_item, parent, false);
        }
        final AnnouncementBean bean = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_announcement_title)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.tv_announcement_time)).setText(bean.updateSTime);
        // The listener is set on every bind, so a reused row opens the announcement now shown in
        // it, not the one shown before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen reads this as the "id" int extra.
                mContext.startActivity(new Intent(mContext, AnnouncementDeatilActivity.class).putExtra("id", bean.id));
            }
        });
        return convertView;
    }
}
