/*
 * Binds the category tabs on the left of the category page; each item's selected flag decides the
 * tab's colors.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.CategoryItemBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 分类页左边的分类：选中的白底主色字
 */
public class CategoryTabAdapter extends CommonAdapter<CategoryItemBean> {

    public CategoryTabAdapter(Context context, int layoutId, List<CategoryItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CategoryItemBean item, int position) {
        TextView tab = holder.getView(R.id.tv_item_category_tab);
        tab.setText(item.title);
        // Text color and background are both set in each branch, so a recycled tab drops the
        // colors of the item it showed before. Selected tabs get color_main on white; the others
        // get color_393939 on color_f5f5f5.
        tab.setTextColor(mContext.getResources().getColor(item.selected ? R.color.color_main : R.color.color_393939));
        tab.setBackgroundColor(item.selected ? Color.WHITE : mContext.getResources().getColor(R.color.color_f5f5f5));
    }
}
