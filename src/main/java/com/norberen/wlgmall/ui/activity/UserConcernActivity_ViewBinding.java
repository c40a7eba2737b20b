/*
 * Connects UserConcernActivity's five annotated view fields to an inflated layout. The constructor
 * finds each id in the source view and casts it to the field's type. unbind sets all five back to
 * null and clears target, so calling unbind twice throws IllegalStateException.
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
import com.norberen.wlgmall.ui.widget.GridViewWithHeaderAndFooter;

public class UserConcernActivity_ViewBinding<T extends UserConcernActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserConcernActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGvUserConcern = Utils.findRequiredViewAsType(source, R.id.gv_user_concern, "field 'mGvUserConcern'", GridViewWithHeaderAndFooter.class);
    target.mMsvUserConcern = Utils.findRequiredViewAsType(source, R.id.msv_user_concern, "field 'mMsvUserConcern'", MultiStateView.class);
    target.mSrUserConcern = Utils.findRequiredViewAsType(source, R.id.sr_user_concern, "field 'mSrUserConcern'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mGvUserConcern = null;
    target.mMsvUserConcern = null;
    target.mSrUserConcern = null;

    // Once target is null, the check above rejects any further unbind.
    this.target = null;
  }
}
