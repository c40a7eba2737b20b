/*
 * Connects an order-detail screen's view fields to the views in its layout, and later releases
 * them. The constructor looks up thirteen views by resource id inside source and writes each one
 * into the matching field of target. Those fields must therefore stay non-private and in this
 * package. unbind() nulls the same thirteen fields and may run only once per binding.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

/**
 * The type parameter lets a subclass of OrderDetailActivity be bound with the same lookups. target
 * stays set until unbind() clears it.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required. ButterKnife's Utils throws an exception naming the quoted field if
    // the id is missing from source or the view has another class, so the layout must keep all
    // thirteen ids.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvOrderDetailReceiver = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_receiver, "field 'mTvOrderDetailReceiver'", TextView.class);
    target.mTvOrderDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_phone, "field 'mTvOrderDetailPhone'", TextView.class);
    target.mTvOrderDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address, "field 'mTvOrderDetailAddress'", TextView.class);
    target.mIvOrderDetail = Utils.findRequiredViewAsType(source, R.id.iv_order_detail, "field 'mIvOrderDetail'", ImageView.class);
    target.mTvOrderDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_title, "field 'mTvOrderDetailTitle'", TextView.class);
    target.mTvOrderDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_price, "field 'mTvOrderDetailPrice'", TextView.class);
    target.mTvOrderDetailNum = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_num, "field 'mTvOrderDetailNum'", TextView.class);
    target.mTvOrderDetailCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_create_time, "field 'mTvOrderDetailCreateTime'", TextView.class);
    target.mTvOrderDetailDeliverTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_deliver_time, "field 'mTvOrderDetailDeliverTime'", TextView.class);
    target.mTvOrderDetailService = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_service, "field 'mTvOrderDetailService'", TextView.class);
    target.mMsvOrderDetail = Utils.findRequiredViewAsType(source, R.id.msv_order_detail, "field 'mMsvOrderDetail'", MultiStateView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // target is copied to a local and the field is cleared before the views are nulled. A second
    // call then finds null and throws instead of running again, and the binding no longer holds
    // the activity.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvOrderDetailReceiver = null;
    target.mTvOrderDetailPhone = null;
    target.mTvOrderDetailAddress = null;
    target.mIvOrderDetail = null;
    target.mTvOrderDetailTitle = null;
    target.mTvOrderDetailPrice = null;
    target.mTvOrderDetailNum = null;
    target.mTvOrderDetailCreateTime = null;
    target.mTvOrderDetailDeliverTime = null;
    target.mTvOrderDetailService = null;
    target.mMsvOrderDetail = null;
  }
}
