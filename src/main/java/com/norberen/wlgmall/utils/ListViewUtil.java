/*
 * Measures a ListView's rows through its adapter, for the first row or for all rows plus dividers,
 * so code can size the list itself.
 */
package com.norberen.wlgmall.utils;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 计算ListView条目高度
 */
public class ListViewUtil {

    /**
     * 第一个条目的高度，没有条目时为0
     */
    public static int getItemHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        // getView with a null convertView creates a fresh row, which is then measured without
        // limits.
        return measure(adapter.getView(0, null, listView));
    }

    /**
     * 所有条目与分割线的高度之和
     */
    public static int getTotalHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            total += measure(adapter.getView(i, null, listView));
        }
        // Dividers lie only between rows, so n rows have n - 1 of them; three rows of 100 px with
        // a 2 px divider give 304.
        return total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
    }

    private static int measure(View item) {
        // UNSPECIFIED lets each row report its natural height, regardless of the list's width.
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }
}
