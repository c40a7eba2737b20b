/*
 * Binds one row per BankCard: the bank name, a masked number that shows only the last four digits,
 * and the holder name, plus a default badge and a delete button. Both buttons call back into
 * BankCardListActivity with the card and its position, so the adapter must be built with that
 * activity as its context. The list itself is not changed here.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.BankCard;
import com.norberen.wlgmall.ui.activity.BankCardListActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 银行卡列表的条目：银行、卡号后四位、持卡人；设为默认与删除交给BankCardListActivity
 */
public class BankCardAdapter2 extends CommonAdapter<BankCard> {

    public BankCardAdapter2(Context context, int layoutId, List<BankCard> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final BankCard item, final int position) {
        // A null card number becomes empty so the masking below still works. Math.max keeps
        // substring in range for short numbers: "12345678" shows "**** **** **** 5678" and "12"
        // shows "**** **** **** 12".
        String number = item.bankNoStr == null ? "" : item.bankNoStr;
        viewHolder.setText(R.id.tv_item_bank_card_bank, item.bankname);
        viewHolder.setText(R.id.tv_item_bank_card_number,
                "**** **** **** " + number.substring(Math.max(0, number.length() - 4)));
        viewHolder.setText(R.id.tv_item_bank_card_holder, "持卡人：" + item.userName);
        TextView defaultView = viewHolder.getView(R.id.tv_item_bank_card_default);
        // An isdefault of 1 marks the default card. Both the selected state and the text are set
        // on every bind, so a recycled row never keeps another card's badge.
        defaultView.setSelected(item.isdefault == 1);
        defaultView.setText(item.isdefault == 1 ? "默认银行卡" : "设为默认");
        viewHolder.setOnClickListener(R.id.tv_item_bank_card_default, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BankCardListActivity) mContext).setDefault(item, position);
            }
        });
        // Deletion is not done here; the activity receives the card and its position and decides
        // how to confirm it.
        viewHolder.setOnClickListener(R.id.tv_item_bank_card_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BankCardListActivity) mContext).showDeleteDialog(item, position);
            }
        });
    }
}
