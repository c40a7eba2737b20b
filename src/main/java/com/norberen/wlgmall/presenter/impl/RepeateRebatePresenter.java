/*
 * Reuses FristRebatePresenter unchanged and passes Constant.RaiseRate_ReBate as the product type.
 */
package com.norberen.wlgmall.presenter.impl;

import android.app.Activity;

import com.norberen.wlgmall.config.Constant;
import com.norberen.wlgmall.view.iview.RepeateRebateView;

/**
 * 加息返现列表：与红包返现列表相同，取加息产品
 */
public class RepeateRebatePresenter extends FristRebatePresenter {

    public RepeateRebatePresenter(Activity context, RepeateRebateView view) {
        // The product type is the only difference from the parent; the activity and the view are
        // passed on unchanged.
        super(context, view, Constant.RaiseRate_ReBate);
    }
}
