/*
 * Shows each system notice with its title, summary and update time, and makes the whole row open
 * the notice detail screen.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.NoticeBean;
import com.norberen.wlgmall.ui.activity.SystemNoticeDetailActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 系统公告：标题、摘要和时间；点击打开公告详情
 */
public class SystemNoticeAdapter extends CommonAdapter<NoticeBean> {

    public SystemNoticeAdapter(Context context, int layoutId, List<NoticeBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final NoticeBean item, int position) {
        holder.setText(R.id.tv_item_system_notice_title, item.title);
        holder.setText(R.id.tv_item_system_notice_desc, item.describes);
        holder.setText(R.id.tv_item_system_notice_time, item.updateSTime);
        // The row's listener is replaced on every bind, so a recycled row opens the notice it
        // currently displays rather than an earlier one.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SystemNoticeDetailActivity.class);
                // notice_id carries item.id without conversion, so the extra's type follows the
                // field's type.
                intent.putExtra("notice_id", item.id);
                mContext.startActivity(intent);
            }
        });
    }
}
