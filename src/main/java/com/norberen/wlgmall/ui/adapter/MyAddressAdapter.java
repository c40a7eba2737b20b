/*
 * Binds saved addresses and forwards actions to MyAddressActivity by position: making an address
 * the default, deleting it, and, in select mode, picking the row. Edit opens EditAddressActivity
 * with the address itself. The adapter reads each item's default and selected state but never
 * changes them; the activity owns the data and refreshes the list. convert casts the context, so
 * it must be MyAddressActivity.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.MyAddress;
import com.norberen.wlgmall.ui.activity.EditAddressActivity;
import com.norberen.wlgmall.ui.activity.MyAddressActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 收货地址：设为默认、编辑、删除；选择模式下点一行即选中它（MyAddressActivity确认后提交）
 */
public class MyAddressAdapter extends CommonAdapter<MyAddress.DataBean> {

    /**
     * Set through setSelectMode and read only when a row is bound.
     */
    private boolean selectMode;

    public MyAddressAdapter(Context context, int layoutId, List<MyAddress.DataBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Takes effect only for rows bound afterwards, so the caller must refresh the list after
     * changing it.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    protected void convert(ViewHolder holder, final MyAddress.DataBean item, final int position) {
        final MyAddressActivity activity = (MyAddressActivity) mContext;
        holder.setText(R.id.tv_item_address_name, item.name);
        holder.setText(R.id.tv_item_address_phone, item.phone);
        // Province, city, area, and street are joined by single spaces.
        holder.setText(R.id.tv_item_address_detail, item.province + " " + item.city + " " + item.area + " " + item.address);
        holder.getView(R.id.tv_item_address_default).setSelected(item.isDefault == 1);
        // The select mark is visible only in select mode, and its selected state follows
        // isSelected.
        holder.setVisible(R.id.iv_item_address_selected, selectMode);
        holder.getView(R.id.iv_item_address_selected).setSelected(item.isSelected);
        holder.setOnClickListener(R.id.tv_item_address_default, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the badge of the address that is already the default does nothing.
                if (item.isDefault != 1) {
                    activity.setDefault(position);
                }
            }
        });
        holder.setOnClickListener(R.id.tv_item_address_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditAddressActivity.class);
                intent.putExtra("ADDRESS_INFO", item);
                mContext.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.tv_item_address_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.confirmDelete(position);
            }
        });
        // Outside select mode the listener is set to null. This also clears a listener left on a
        // recycled view from select mode.
        holder.getConvertView().setOnClickListener(selectMode ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectAddress(position);
            }
        } : null);
    }
}
