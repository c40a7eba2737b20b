/*
 * List adapter for account history rows. convert decides from the record's type whether it is
 * income, builds the signed amount text, colours it, and fills in the description, time and
 * balance. The mShowLefen flag picks whether the amount comes from the integral string (points) or
 * from inAmount/outAmount (coins). It applies to every row, and rows already drawn keep their old
 * text until they are bound again.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.AccountRecordBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的账户明细：乐币明细显示收入/支出的乐币，乐分明细（setShowLefen(true)）显示变动的乐分，
 * type 0、3为收入，1、2为支出
 */
public class AccountRecordAdapter extends CommonAdapter<AccountRecordBean.ResultBean> {

    /**
     * Keeps at most two decimals and drops trailing zeros: 12.5 becomes "12.5", 3.0 becomes "3"
     * and 0.456 becomes "0.46".
     */
    private final DecimalFormat mFormat = new DecimalFormat("#0.##");
    private boolean mShowLefen;

    public AccountRecordAdapter(Context context, int layoutId, List<AccountRecordBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    public void setShowLefen(boolean showLefen) {
        mShowLefen = showLefen;
    }

    @Override
    protected void convert(ViewHolder holder, AccountRecordBean.ResultBean item, int position) {
        // Every type other than 0 or 3, including unknown ones, counts as an expense.
        boolean income = item.type == 0 || item.type == 3;
        String amount;
        if (mShowLefen) {
            // A null or empty integral counts as 0, and a non-numeric one throws
            // NumberFormatException. The sign comes from type, not from the value: integral "5"
            // with type 1 shows -5 followed by the points unit.
            double integral = TextUtils.isEmpty(item.integral) ? 0 : Double.parseDouble(item.integral);
            amount = (income ? "+" : "-") + mFormat.format(integral) + "乐分";
        } else {
            // Income shows inAmount and expense shows outAmount, so type 2 with outAmount 20.5
            // gives "-20.5" followed by the coin unit.
            amount = (income ? "+" + mFormat.format(item.inAmount) : "-" + mFormat.format(item.outAmount)) + "乐币";
        }
        TextView amountView = holder.getView(R.id.tv_item_my_account_amount);
        amountView.setText(amount);
        amountView.setTextColor(ContextCompat.getColor(mContext, income ? R.color.color_f33333 : R.color.color_26cb7c));
        holder.setText(R.id.tv_item_my_account_desc, item.logDesc == null ? "" : item.logDesc);
        // createTime is taken as epoch milliseconds and formatted in the device's time zone.
        holder.setText(R.id.tv_item_my_account_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.createTime)));
        holder.setText(R.id.tv_item_my_account_balance, "余额" + mFormat.format(item.usableSum));
    }
}
