/*
 * Binds AnnounceActivity's five annotated view fields to views found under the given root and
 * clears them again on unbind. The constructor looks up each id and casts the view, failing with
 * an exception that names the field if the view is absent or of another type. unbind nulls every
 * field and may run only once.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.ui.widget.VpSwipeRefreshLayout;

public class AnnounceActivity_ViewBinding<T extends AnnounceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnnounceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvAnnounce = Utils.findRequiredViewAsType(source, R.id.lv_announce, "field 'mLvAnnounce'", BottomRefreshListView.class);
    target.mMsvAnnounce = Utils.findRequiredViewAsType(source, R.id.msv_announce, "field 'mMsvAnnounce'", MultiStateView.class);
    target.mSrAnnounce = Utils.findRequiredViewAsType(source, R.id.sr_announce, "field 'mSrAnnounce'", VpSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a second call fail with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvAnnounce = null;
    target.mMsvAnnounce = null;
    target.mSrAnnounce = null;

    this.target = null;
  }
}
