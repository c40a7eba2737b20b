/*
 * Looks up the grid, state view and refresh layout by id in the inflated layout and assigns them
 * to the fragment's fields. Each lookup throws if the view is missing or has the wrong type.
 * unbind nulls the fields again.
 */
package com.norberen.wlgmall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.GridViewWithHeaderAndFooter;

public class StartGroupSnatchFragment_ViewBinding<T extends StartGroupSnatchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StartGroupSnatchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGvStartGroupSnatch = Utils.findRequiredViewAsType(source, R.id.gv_start_group_snatch, "field 'mGvStartGroupSnatch'", GridViewWithHeaderAndFooter.class);
    target.mMsvStartGroupSnatch = Utils.findRequiredViewAsType(source, R.id.msv_start_group_snatch, "field 'mMsvStartGroupSnatch'", MultiStateView.class);
    target.mSrStartGroupSnatch = Utils.findRequiredViewAsType(source, R.id.sr_start_group_snatch, "field 'mSrStartGroupSnatch'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding; a second call throws because the target has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGvStartGroupSnatch = null;
    target.mMsvStartGroupSnatch = null;
    target.mSrStartGroupSnatch = null;

    this.target = null;
  }
}
