/*
 * Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout of SmartRefreshLayout 1.0.x, which
 * Maven doesn't serve: the layout as its refresh and load-more listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh that onRefresh was called for. */
    RefreshLayout finishRefresh();

    /** Ends the load-more that onLoadmore was called for. */
    RefreshLayout finishLoadmore();
}
