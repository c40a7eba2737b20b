/*
 * Fills the five view fields of a ShareListActivity from a source view by ID, checking each view's
 * type. unbind sets them back to null. A missing or wrongly typed view makes construction fail,
 * and the quoted field name is used to describe the failure.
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

public class ShareListActivity_ViewBinding<T extends ShareListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvShareList = Utils.findRequiredViewAsType(source, R.id.lv_share_list, "field 'mLvShareList'", BottomRefreshListView.class);
    target.mMsvShareList = Utils.findRequiredViewAsType(source, R.id.msv_share_list, "field 'mMsvShareList'", MultiStateView.class);
    target.mSrShareList = Utils.findRequiredViewAsType(source, R.id.sr_share_list, "field 'mSrShareList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvShareList = null;
    target.mMsvShareList = null;
    target.mSrShareList = null;

    // Clearing the target is also the marker for that check.
    this.target = null;
  }
}
