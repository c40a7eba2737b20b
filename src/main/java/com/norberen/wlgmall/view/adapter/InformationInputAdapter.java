/*
 * Fills the information-input rows from InvestBean items with platform, amount plus a 元 suffix and
 * investment date, and sends a tap on a row's delete view to the hosting
 * UserInvestInfoInputActivity with that row's position. The list is the same one held by
 * SimpleAdapter, so the screen edits it and calls notifyDataSetChanged to refresh.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.InvestBean;
import com.norberen.wlgmall.view.activity.UserInvestInfoInputActivity;

import java.util.ArrayList;

/**
 * 信息录入页：未通过审核的投资记录，每条可删除（交给页面的deleteItem）
 */
public class InformationInputAdapter extends SimpleAdapter {
    private ArrayList<InvestBean> mDatas;

    public InformationInputAdapter(Context context, ArrayList<InvestBean> datas) {
        super(context, datas);
        mDatas = datas;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.information_input_item, parent, false);
        }
        InvestBean bean = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_information_input_platform)).setText(bean.platform);
        ((TextView) convertView.findViewById(R.id.tv_information_input_amount)).setText(bean.amount + "元");
        ((TextView) convertView.findViewById(R.id.tv_information_input_date)).setText(bean.investmentDate);
        // A new listener is set on every bind, so a recycled row deletes its current position and
        // not the one it was first built for; mContext must be a UserInvestInfoInputActivity or
        // the cast throws on tap.
        convertView.findViewById(R.id.tv_information_input_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UserInvestInfoInputActivity) mContext).deleteItem(position);
            }
        });
        return convertView;
    }
}
