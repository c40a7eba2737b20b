/*
 * Loads a fragment's data the first time it becomes visible after its view is prepared, then marks
 * it loaded so later visibility changes skip the load.
 */
package com.norberen.wlgmall.ui.fragment;

import com.norberen.wlgmall.base.BaseFragment;

/**
 * 懒加载的Fragment：视图建好的页面每次变为可见时回调onVisible，数据没加载过就加载（isLoaded）
 */
public class LazyFragment extends BaseFragment {
    /**
     * 数据已加载
     */
    protected boolean isLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint that arrives before isPrepared is set does nothing here.
        if (isVisibleToUser && isPrepared) {
            onVisible();
        }
    }

    protected void onVisible() {
        if (!isLoaded) {
            loadDataOnce();
        }
    }

    @Override
    protected void loadDataOnce() {
        super.loadDataOnce();
        // Set after the base load so that onVisible does not load again.
        isLoaded = true;
    }
}
