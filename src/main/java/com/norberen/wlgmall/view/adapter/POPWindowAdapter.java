/*
 * Binds each string of the list, unchanged, to the single text view of a popup row at the same
 * index; the row count comes from SimpleAdapter, which holds the same list.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norberen.wlgmall.R;

import java.util.ArrayList;

/**
 * 登录页历史手机号弹窗的列表
 */
public class POPWindowAdapter extends SimpleAdapter {
    private ArrayList<String> mDatas;

    public POPWindowAdapter(Context context, ArrayList<String> datas) {
        super(context, datas);
        mDatas = datas;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled one is given, and its text is reset on every
        // call either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_phone_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_popup_phone)).setText(mDatas.get(position));
        return convertView;
    }
}
