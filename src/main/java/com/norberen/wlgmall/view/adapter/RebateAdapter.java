/*
 * Binds product rows from WangZuanBean items, loading the logo through ImageLoader and turning
 * tags, rate and rebate into display text. Every field is written on each call, with an empty
 * string for missing data, so a recycled row never keeps the previous item's values.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.WangZuanBean;
import com.norberen.wlgmall.utils.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 返现产品列表：logo、标题、标签、预期年化和返利
 */
public class RebateAdapter extends SimpleAdapter {
    private List<WangZuanBean> mDatas;

    public RebateAdapter(Context context, List<WangZuanBean> datas) {
        super(context, datas);
        mDatas = datas;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adv_offer_item, parent, false);
        }
        // Tags join with a slash, so marks "A" and "B" show "A/B" and null marks show nothing; a
        // rate of 8 shows "8.00%"; a non-empty rebate gets the 返 prefix.
        WangZuanBean bean = mDatas.get(position);
        // A null or empty logo is passed as an empty string, so the loader is called for every row
        // and never receives null.
        ImageLoader.with(mContext).load(TextUtils.isEmpty(bean.logo) ? "" : bean.logo)
                .into((ImageView) convertView.findViewById(R.id.iv_adv_offer_logo));
        ((TextView) convertView.findViewById(R.id.tv_adv_offer_title)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.tv_adv_offer_tags))
                .setText(bean.marks == null ? "" : TextUtils.join("/", bean.marks));
        ((TextView) convertView.findViewById(R.id.tv_adv_offer_rate))
                .setText(new DecimalFormat("#0.00").format(bean.expectedAnnualized) + "%");
        ((TextView) convertView.findViewById(R.id.tv_adv_offer_rebate))
                .setText(TextUtils.isEmpty(bean.rebate) ? "" : "返" + bean.rebate);
        return convertView;
    }
}
