/*
 * Keeps the presenter's Rx subscriptions in one CompositeSubscription so that unsubcrible()
 * cancels every added subscription together.
 */
package com.norberen.wlgmall.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 持有presenter发起的订阅，unsubcrible时全部取消
 */
public class BasePresenterImpl implements BasePresenter {

    private CompositeSubscription mCompositeSubscription;

    protected void addSubscription(Subscription subscription) {
        // A cancelled composite unsubscribes anything added to it at once, so a fresh one is built
        // to keep later requests alive.
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void unsubcrible() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
