/*
 * Assigns the five views that OrderListActivity declares with @BindView by looking up each id in
 * the given view, and nulls them again in unbind(). OrderListActivity calls ButterKnife.bind(this)
 * right after setContentView, so all five ids must be in activity_order_list.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or its view has
    // another class.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvOrderList = Utils.findRequiredViewAsType(source, R.id.lv_order_list, "field 'mLvOrderList'", BottomRefreshListView.class);
    target.mMsvOrderList = Utils.findRequiredViewAsType(source, R.id.msv_order_list, "field 'mMsvOrderList'", MultiStateView.class);
    target.mSrOrderList = Utils.findRequiredViewAsType(source, R.id.sr_order_list, "field 'mSrOrderList'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvOrderList = null;
    target.mMsvOrderList = null;
    target.mSrOrderList = null;
  }
}
