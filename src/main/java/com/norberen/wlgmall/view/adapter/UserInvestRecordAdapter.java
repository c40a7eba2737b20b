/*
 * Binds investment record rows from InvestBean items into five text views, recycling rows through
 * convertView and writing every view on each call.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.InvestBean;

import java.util.ArrayList;

/**
 * 投资记录列表：平台、金额、周期、投资日期、投资人和手机号
 */
public class UserInvestRecordAdapter extends SimpleAdapter {
    private ArrayList<InvestBean> mDatas;

    public UserInvestRecordAdapter(Context context, ArrayList<InvestBean> datas) {
        super(context, datas);
        mDatas = datas;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.user_invest_record_item, parent, false);
        }
        // The cycle text is the cycle followed by its unit, with nothing appended for a null unit,
        // so cycle 30 with no unit shows "30"; amount gets a 元 suffix, and name and phone share
        // one view split by a space.
        InvestBean bean = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_invest_record_platform)).setText(bean.platform);
        ((TextView) convertView.findViewById(R.id.tv_invest_record_amount)).setText(bean.amount + "元");
        ((TextView) convertView.findViewById(R.id.tv_invest_record_cycle))
                .setText(bean.cycle + (bean.cycleCompany == null ? "" : bean.cycleCompany));
        ((TextView) convertView.findViewById(R.id.tv_invest_record_date)).setText(bean.investmentDate);
        ((TextView) convertView.findViewById(R.id.tv_invest_record_investor))
                .setText(bean.investmentName + " " + bean.investmentPhone);
        return convertView;
    }
}
