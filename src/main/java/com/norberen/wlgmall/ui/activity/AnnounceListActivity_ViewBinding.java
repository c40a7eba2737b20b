/*
 * Binds AnnounceListActivity's five annotated view fields to views found under the given root and
 * clears them again on unbind. Each lookup fails with an exception that names the field if the id
 * is absent or the view has another type. unbind nulls every field and may run only once.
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

public class AnnounceListActivity_ViewBinding<T extends AnnounceListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnnounceListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvAnnounceList = Utils.findRequiredViewAsType(source, R.id.lv_announce_list, "field 'mLvAnnounceList'", BottomRefreshListView.class);
    target.mMsvAnnounceList = Utils.findRequiredViewAsType(source, R.id.msv_announce_list, "field 'mMsvAnnounceList'", MultiStateView.class);
    target.mSrAnnounceList = Utils.findRequiredViewAsType(source, R.id.sr_announce_list, "field 'mSrAnnounceList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a repeated call throw
    // IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvAnnounceList = null;
    target.mMsvAnnounceList = null;
    target.mSrAnnounceList = null;

    this.target = null;
  }
}
