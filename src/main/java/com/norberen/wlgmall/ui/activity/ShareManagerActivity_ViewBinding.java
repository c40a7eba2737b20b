/*
 * Fills the five view fields of a ShareManagerActivity from a source view by ID, checking each
 * view's type. unbind sets them back to null. A missing or wrongly typed view makes construction
 * fail, and the quoted field name is used to describe the failure.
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

public class ShareManagerActivity_ViewBinding<T extends ShareManagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvShareManager = Utils.findRequiredViewAsType(source, R.id.lv_share_manager, "field 'mLvShareManager'", BottomRefreshListView.class);
    target.mMsvShareManager = Utils.findRequiredViewAsType(source, R.id.msv_share_manager, "field 'mMsvShareManager'", MultiStateView.class);
    target.mSrShareManager = Utils.findRequiredViewAsType(source, R.id.sr_share_manager, "field 'mSrShareManager'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvShareManager = null;
    target.mMsvShareManager = null;
    target.mSrShareManager = null;

    // Clearing the reference releases the activity and marks the binding as cleared for the check
    // above.
    this.target = null;
  }
}
