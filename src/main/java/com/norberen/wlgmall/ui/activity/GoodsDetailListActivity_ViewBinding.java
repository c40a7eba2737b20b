/*
 * Fills GoodsDetailListActivity's five view fields from its inflated layout and clears them again
 * in unbind, which may run only once.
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

public class GoodsDetailListActivity_ViewBinding<T extends GoodsDetailListActivity> implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Must run after the layout is inflated into source; a missing id or a view of the wrong class
   * throws rather than leaving a field null.
   */
  @UiThread
  public GoodsDetailListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The layout must declare this list as a BottomRefreshListView, because the activity relies on
    // its load-more and top-position callbacks.
    target.mLvGoodsDetailList = Utils.findRequiredViewAsType(source, R.id.lv_goods_detail_list, "field 'mLvGoodsDetailList'", BottomRefreshListView.class);
    target.mMsvGoodsDetailList = Utils.findRequiredViewAsType(source, R.id.msv_goods_detail_list, "field 'mMsvGoodsDetailList'", MultiStateView.class);
    target.mSrGoodsDetailList = Utils.findRequiredViewAsType(source, R.id.sr_goods_detail_list, "field 'mSrGoodsDetailList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Clearing each field and then target lets the activity's views be released, and makes a
    // second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvGoodsDetailList = null;
    target.mMsvGoodsDetailList = null;
    target.mSrGoodsDetailList = null;

    this.target = null;
  }
}
