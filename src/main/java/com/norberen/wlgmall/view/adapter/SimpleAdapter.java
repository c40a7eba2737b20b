/*
 * Maps BaseAdapter's count, item and id queries onto the list held from construction and routes
 * every getView call to the subclass's getItemView.
 */
package com.norberen.wlgmall.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：数据就是构造时传入的列表（调用方改了列表再notifyDataSetChanged即可），
 * 子类只需实现getItemView
 */
public abstract class SimpleAdapter extends BaseAdapter {

    protected Context mContext;
    private List<?> mDatas;

    public SimpleAdapter(Context context, List<?> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes when rows before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
