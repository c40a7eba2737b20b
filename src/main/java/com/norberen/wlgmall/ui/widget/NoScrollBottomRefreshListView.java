/*
 * A BottomRefreshListView for use inside a ScrollView that measures tall enough to show every row.
 * setLoadCompleted(true) calls the inherited loadComplete, and false does nothing.
 */
package com.norberen.wlgmall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在ScrollView里的BottomRefreshListView：按全部条目的高度测量
 */
public class NoScrollBottomRefreshListView extends BottomRefreshListView {

    public NoScrollBottomRefreshListView(Context context) {
        super(context);
    }

    public NoScrollBottomRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadCompleted(boolean completed) {
        if (completed) {
            loadComplete();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size lets the list report the full height of its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
