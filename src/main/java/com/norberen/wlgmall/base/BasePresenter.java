/*
 * Presenter contract with one method, called to cancel its subscriptions.
 */
package com.norberen.wlgmall.base;

public interface BasePresenter {
    /**
     * 取消订阅
     */
    void unsubcrible();
}
