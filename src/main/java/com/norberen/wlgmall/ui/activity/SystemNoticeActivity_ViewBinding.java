/*
 * Looks up the five views SystemNoticeActivity uses by id and stores them in its fields, then
 * clears them on unbind. Any missing or wrongly typed view makes the constructor throw an
 * exception that names the field. unbind works once; a second call throws.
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

/**
 * Generic over the target so subclasses of SystemNoticeActivity reuse it.
 */
public class SystemNoticeActivity_ViewBinding<T extends SystemNoticeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SystemNoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The list is looked up as the app's BottomRefreshListView, so the layout must use that class
    // for this id.
    target.mLvSystemNotice = Utils.findRequiredViewAsType(source, R.id.lv_system_notice, "field 'mLvSystemNotice'", BottomRefreshListView.class);
    target.mMsvSystemNotice = Utils.findRequiredViewAsType(source, R.id.msv_system_notice, "field 'mMsvSystemNotice'", MultiStateView.class);
    // Swipe layout that wraps the list and drives onRefresh.
    target.mSrSystemNotice = Utils.findRequiredViewAsType(source, R.id.sr_system_notice, "field 'mSrSystemNotice'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvSystemNotice = null;
    target.mMsvSystemNotice = null;
    target.mSrSystemNotice = null;

    // Clearing target marks the binding as finished.
    this.target = null;
  }
}
