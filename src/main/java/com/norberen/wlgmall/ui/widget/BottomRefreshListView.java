/*
 * A ListView that asks its listener for the next page when scrolling stops at the last data row,
 * and reports when the list moves onto or off the top. Three flags drive both the request and the
 * footer: loadMoreEnabled, noMore and loading. A request fires only when loading is enabled, the
 * end has not been reached, and no load is running. After each page, success or failure, the
 * caller must call loadComplete or one of its aliases, or no further request is made. The alias
 * methods forward to loadComplete, setNoMore or enableLoadMore, some with the flag inverted.
 */
package com.norberen.wlgmall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norberen.wlgmall.R;

/**
 * 滑到底部自动加载更多的ListView：加载中不重复请求，没有更多或关闭后不再请求；
 * 另外报告列表是否在顶部（用来开关下拉刷新）
 */
public class BottomRefreshListView extends ListView implements AbsListView.OnScrollListener {
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private OnLoadMoreListener onLoadMoreListener;
    private OnTopListener onTopListener;
    private boolean loadMoreEnabled = true;
    private boolean noMore;
    private boolean loading;
    /**
     * Starts true, so the first onScroll reports only if the list is not at the top.
     */
    private boolean top = true;

    public BottomRefreshListView(Context context) {
        this(context, null);
    }

    public BottomRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footerView = View.inflate(context, R.layout.footer_category_detail, null);
        footerProgress = footerView.findViewById(R.id.footer_pb);
        footerText = footerView.findViewById(R.id.footer_text);
        // Added as not selectable; it stays attached, and updateFooter hides its children instead
        // of removing it.
        addFooterView(footerView, null, false);
        // Run once so the footer starts collapsed: loadMoreEnabled is true, but loading and noMore
        // are both false.
        updateFooter();
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnTopListener(OnTopListener listener) {
        onTopListener = listener;
    }

    /**
     * 这一页加载完了（成功或失败），可以再请求下一页
     */
    public void loadComplete() {
        loading = false;
        updateFooter();
    }

    public void finishLoadMore() {
        loadComplete();
    }

    public void finishLoading() {
        loadComplete();
    }

    public void loadMoreComplete() {
        loadComplete();
    }

    public void onLoadComplete() {
        loadComplete();
    }

    public void onLoadMoreComplete() {
        loadComplete();
    }

    public void onLoadMoreFinished() {
        loadComplete();
    }

    /**
     * 没有更多数据：显示提示，不再请求
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        updateFooter();
    }

    public void setNoMoreData(boolean noMore) {
        setNoMore(noMore);
    }

    public void isLast(boolean last) {
        setNoMore(last);
    }

    /**
     * 老版页面用的两个名字，都传“还有下一页”
     */
    public void showNoMore(boolean hasMore) {
        // Inverted: showNoMore(true) means more pages exist, so noMore becomes false.
        setNoMore(!hasMore);
    }

    public void showLoadMore(boolean hasMore) {
        setNoMore(!hasMore);
    }

    /**
     * 商城页面传“已全部加载”（!isHasNext，一次取全的列表传true），同setNoMore
     */
    public void setLoadMoreEnabled(boolean loadedAll) {
        setNoMore(loadedAll);
    }

    public void enableBottomRefresh(boolean enabled) {
        enableLoadMore(enabled);
    }

    public void setBottomRefreshEnabled(boolean enabled) {
        enableLoadMore(enabled);
    }

    /**
     * 关闭后不再请求更多，也不显示底部
     */
    public void enableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    /**
     * 加载中：转圈加“加载中”；没有更多：只有提示文字；其余时候底部收起（高度为0）
     */
    private void updateFooter() {
        // Example: enabled, not loading and noMore true gives shown true; the progress bar is then
        // hidden and only the no-more text appears.
        boolean shown = loadMoreEnabled && (loading || noMore);
        footerProgress.setVisibility(shown && !noMore ? View.VISIBLE : View.GONE);
        footerText.setVisibility(shown ? View.VISIBLE : View.GONE);
        // The text is set even while hidden, so it is already right when the footer appears.
        footerText.setText(noMore ? R.string.no_more_data : R.string.loading);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Compares against the last data row: 20 rows plus one footer make getCount 21, so
        // position 19 or later triggers.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount()) {
            loadMore();
        }
    }

    private void loadMore() {
        if (onLoadMoreListener == null || !loadMoreEnabled || noMore || loading) {
            return;
        }
        // Set before the listener runs, so a re-entrant call or the next idle scroll returns at
        // the guard until loadComplete.
        loading = true;
        updateFooter();
        onLoadMoreListener.onLoadMore();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At the top means the first row is position 0 and its top edge is not above the padding;
        // an empty list counts as at the top.
        boolean atTop = firstVisibleItem == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
        // Only changes are reported, so the listener fires once per crossing, not on every scroll
        // frame.
        if (atTop != top) {
            top = atTop;
            if (onTopListener != null) {
                // All four callbacks are called in turn; a subclass overrides the one it uses, and
                // the others do nothing.
                onTopListener.onTop(atTop);
                onTopListener.onTopChanged(atTop);
                onTopListener.onTopStateChanged(atTop);
                onTopListener.isTop(atTop);
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * 列表是否滑到顶部；按需覆盖其中一个
     */
    public abstract static class OnTopListener {
        public void onTop(boolean isTop) {
        }

        public void onTopChanged(boolean isTop) {
        }

        public void onTopStateChanged(boolean isTop) {
        }

        public void isTop(boolean isTop) {
        }
    }
}
