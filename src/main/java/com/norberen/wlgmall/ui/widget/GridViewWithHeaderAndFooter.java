/*
 * A GridView that can show footer views, each spanning a full row below the data. When footers
 * exist, it wraps the caller's adapter in FooterAdapter, which pads the data out to a whole row
 * and then gives each footer one row of cells. The footer sits in the first cell inside a
 * FullWidthLayout measured to the grid's content width, and the other cells are empty views. The
 * caller's adapter is kept so addFooterView can wrap it again, and observers register directly on
 * it, so its data changes still refresh the grid.
 */
package com.norberen.wlgmall.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以加底部视图（占满一行）的GridView
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> footerViews = new ArrayList<>();
    private ListAdapter adapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        if (adapter != null) {
            // Wrapping again is needed because FooterAdapter's count depends on footerViews; a
            // footer added before setAdapter is picked up by that call instead.
            setAdapter(adapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // With no footers, or a null adapter, there is nothing to wrap.
        super.setAdapter(adapter == null || footerViews.isEmpty() ? adapter : new FooterAdapter(adapter));
    }

    private int columns() {
        // Never below 1, so the division and modulo in FooterAdapter cannot divide by zero.
        return Math.max(1, getNumColumns());
    }

    /**
     * 数据条目后补空位到整行，再每个底部视图占一行（第一格放视图，其余格空着）
     */
    private class FooterAdapter extends BaseAdapter {
        private final ListAdapter wrapped;

        FooterAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
        }

        private int dataRowsEnd() {
            int columns = columns();
            // Rounds the data count up to a whole number of rows: 7 items in 3 columns gives
            // (7+2)/3*3 = 9.
            return (wrapped.getCount() + columns - 1) / columns * columns;
        }

        @Override
        public int getCount() {
            // Example: 7 items, 3 columns and 2 footers give 9 + 6 = 15 cells.
            return dataRowsEnd() + footerViews.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            return position < wrapped.getCount() ? wrapped.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            return position < wrapped.getCount() && wrapped.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because padding and footer cells are not clickable, so the grid checks
            // isEnabled for each position.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Non-data cells use the ignore type, so the grid does not recycle them into data
            // views.
            return position < wrapped.getCount() ? wrapped.getItemViewType(position) : ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < wrapped.getCount()) {
                return wrapped.getView(position, convertView, parent);
            }
            int offset = position - dataRowsEnd();
            // Padding cells and the non-first cells of each footer row get a new empty view. With
            // 9 padded cells and 3 columns, position 12 is offset 3 and shows the second footer,
            // while 13 and 14 are empty.
            if (offset < 0 || offset % columns() != 0) {
                return new View(getContext());
            }
            View footer = footerViews.get(offset / columns());
            // A footer that is already wrapped is returned with its wrapper, because a view can
            // have only one parent.
            if (footer.getParent() instanceof FullWidthLayout) {
                return (View) footer.getParent();
            }
            FullWidthLayout row = new FullWidthLayout(getContext());
            row.addView(footer);
            return row;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            wrapped.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            wrapped.unregisterDataSetObserver(observer);
        }
    }

    /**
     * 按整个GridView的宽度测量，盖住一整行
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridView grid = GridViewWithHeaderAndFooter.this;
            // Subtracting the grid's horizontal padding makes the row match the grid's content
            // area.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
