/*
 * Callbacks for a rebate list screen: a filled adapter with a paging flag, an empty state, or
 * error text.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.view.adapter.RebateAdapter;

/**
 * 红包返现列表页
 */
public interface FristRebateView {
    /**
     * @param hasNext 还有下一页
     */
    void showRebates(RebateAdapter adapter, boolean hasNext);

    void showEmpty();

    void showError(String msg);
}
