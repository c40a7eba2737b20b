/*
 * Fills the six view fields of UserInvestInfoInputActivity from its layout and empties them on
 * unbind. The single-argument constructor looks views up from the activity window's decor view;
 * the two-argument one accepts any root. findRequiredViewAsType throws if an id is absent or the
 * view's class does not match the field, for example if bottomRefreshListView were a plain
 * ListView. A binding can be unbound once; a second unbind throws.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class UserInvestInfoInputActivity_ViewBinding implements Unbinder {
  private UserInvestInfoInputActivity target;

  @UiThread
  public UserInvestInfoInputActivity_ViewBinding(UserInvestInfoInputActivity target) {
    // The layout must already be set, or these lookups find nothing under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInvestInfoInputActivity_ViewBinding(UserInvestInfoInputActivity target, View source) {
    this.target = target;

    target.mBottomRefreshListView = Utils.findRequiredViewAsType(source, R.id.bottomRefreshListView, "field 'mBottomRefreshListView'", BottomRefreshListView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mIvInputed = Utils.findRequiredViewAsType(source, R.id.iv_inputed, "field 'mIvInputed'", ImageView.class);
    target.mIvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'mIvTitleBarBack'", ImageView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInvestInfoInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches a repeat.
    this.target = null;

    target.mBottomRefreshListView = null;
    target.mMultiStateView = null;
    target.mSwipeRefreshLayout = null;
    target.mIvInputed = null;
    target.mIvTitleBarBack = null;
    target.mTvTitleBarTitle = null;
  }
}
