/*
 * Stand-in for com.scwang.smartrefresh.layout.listener.OnLoadmoreListener of SmartRefreshLayout
 * 1.0.x, which Maven doesn't serve.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    /** Called when the content is scrolled or pulled past its bottom, unless there is no more data. */
    void onLoadmore(RefreshLayout refreshlayout);
}
