/*
 * Binds payment options to rows with an icon, a name and a check mark driven by each bean's
 * selected flag; getSelectedType reads that flag back.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.PayTypeBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 支付方式列表（充值中心、结算中心）：type 0支付宝，1微信，2扫码支付；选中项打勾
 */
public class PayTypeAdapter extends CommonAdapter<PayTypeBean> {

    private static final String[] NAMES = {"支付宝支付", "微信支付", "扫码支付"};

    public PayTypeAdapter(Context context, int layoutId, List<PayTypeBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PayTypeBean item, int position) {
        ImageView icon = holder.getView(R.id.iv_item_charge_type);
        icon.setImageResource(item.drawableRes);
        // Types outside 0 to 2 show an empty name rather than indexing past NAMES.
        holder.setText(R.id.tv_item_charge_type, item.type >= 0 && item.type < NAMES.length ? NAMES[item.type] : "");
        // setSelected only mirrors the flag. This adapter never changes selected itself, so
        // toggling it and refreshing the list happen outside.
        holder.getView(R.id.iv_item_charge_type_check).setSelected(item.selected);
    }

    /**
     * 选中的支付方式，没有选中的为-1
     */
    public int getSelectedType() {
        // Returns the first selected bean's type, so if several are selected the earliest one
        // wins; an empty list or no selection gives -1.
        for (PayTypeBean bean : mDatas) {
            if (bean.selected) {
                return bean.type;
            }
        }
        return -1;
    }
}
