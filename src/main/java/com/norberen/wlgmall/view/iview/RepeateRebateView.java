package com.norberen.wlgmall.view.iview;

/**
 * 加息返现列表页：与红包返现页的回调相同
 */
public interface RepeateRebateView extends FristRebateView {
}
