/*
 * Binds the join-group screen's grid, multi-state container and swipe-refresh layout from an
 * inflated layout into a JoinGroupSnatchFragment, and clears those three fields on unbind. After
 * unbind the target is null, so a second call throws instead of clearing again.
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

public class JoinGroupSnatchFragment_ViewBinding<T extends JoinGroupSnatchFragment> implements Unbinder {
  /**
   * Null after unbind; that null is what the second-unbind check tests.
   */
  protected T target;

  @UiThread
  public JoinGroupSnatchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, with the field name in the message.
    target.mGvJoinGroupSnatch = Utils.findRequiredViewAsType(source, R.id.gv_join_group_snatch, "field 'mGvJoinGroupSnatch'", GridViewWithHeaderAndFooter.class);
    target.mMsvJoinGroupSnatch = Utils.findRequiredViewAsType(source, R.id.msv_join_group_snatch, "field 'mMsvJoinGroupSnatch'", MultiStateView.class);
    target.mSrJoinGroupSnatch = Utils.findRequiredViewAsType(source, R.id.sr_join_group_snatch, "field 'mSrJoinGroupSnatch'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGvJoinGroupSnatch = null;
    target.mMsvJoinGroupSnatch = null;
    target.mSrJoinGroupSnatch = null;

    this.target = null;
  }
}
