/*
 * Builds the list row for each AccountDetailBean: the balance, a description, a formatted time and
 * a signed amount whose sign and color follow the record type. getItemView reuses convertView when
 * it is given one, taking its ViewHolder from the view's tag. Otherwise it inflates a new row and
 * stores a new ViewHolder in its tag. mContext is inherited from SimpleAdapter.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.AccountDetailBean;
import com.norberen.wlgmall.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MoneyRecordAdapter extends SimpleAdapter {
    /**
     * The same list that is handed to the superclass; rows are read from it by position.
     */
    private ArrayList<AccountDetailBean> mDatas;

    public MoneyRecordAdapter(Context context, ArrayList<AccountDetailBean> datas) {
        super(context, datas);
        mDatas = datas;

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_team_group_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AccountDetailBean bean = mDatas.get(position);
        if (bean != null) {
            try {
                // The balance is shown with two decimals after the prefix; for example, usableSum
                // 12.5 gives the prefix followed by "12.50".
                holder.mTvItemLeft.setText(TextUtils.isEmpty("" + new Double(bean.usableSum).intValue()) ? "余额0" : "余额" + new DecimalFormat("#0.00").format(new Double(bean.usableSum)));
                holder.mTvItemType.setText(TextUtils.isEmpty(bean.logDesc) ? "" : bean.logDesc);
                // createTime is treated as epoch milliseconds and formatted in the device's
                // default time zone.
                holder.mTvItemRegisterTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bean.createTime)));
                // Types 0 and 3 show the integral with a plus sign in color_f33333, and types 1
                // and 2 show it with a minus sign in color_26cb7c; for example, 5 gives "+5.00".
                // Any other type leaves the amount view as the reused row last set it.
                switch (bean.type) {
                    case 0:
                    case 3:
                        holder.mTvItemContributeBonus.setText("+" + new DecimalFormat("#0.00").format(bean.integral));
                        holder.mTvItemContributeBonus.setTextColor(mContext.getResources().getColor(R.color.color_f33333));
                        break;
                    case 1:
                    case 2:
                        holder.mTvItemContributeBonus.setText("-" + new DecimalFormat("#0.00").format(bean.integral));
                        holder.mTvItemContributeBonus.setTextColor(mContext.getResources().getColor(R.color.color_26cb7c));
                        break;
                }
            }catch (Exception ex) {
                LogUtil.e(ex.getMessage());
            }

        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_item_contributeBonus)
        TextView mTvItemContributeBonus;
        @BindView(R.id.tv_item_left)
        TextView mTvItemLeft;
        @BindView(R.id.tv_item_register_time)
        TextView mTvItemRegisterTime;
        @BindView(R.id.tv_item_type)
        TextView mTvItemType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
