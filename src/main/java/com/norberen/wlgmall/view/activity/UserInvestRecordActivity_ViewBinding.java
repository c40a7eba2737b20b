/*
 * Assigns the six view fields of UserInvestRecordActivity, including the title bar layout
 * re_title_bar, from a root view and clears them on unbind. Created with only the activity, it
 * searches the window's decor view; with a source view, it searches below that view. Each
 * findRequiredViewAsType call fails with an exception naming the field if the id is missing or its
 * view has another class. The held target marks the binding live; unbind clears it and the fields,
 * and throws if called again.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class UserInvestRecordActivity_ViewBinding implements Unbinder {
  private UserInvestRecordActivity target;

  @UiThread
  public UserInvestRecordActivity_ViewBinding(UserInvestRecordActivity target) {
    // setContentView must have run first so the layout sits under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInvestRecordActivity_ViewBinding(UserInvestRecordActivity target, View source) {
    this.target = target;

    target.mBottomRefreshListView = Utils.findRequiredViewAsType(source, R.id.bottomRefreshListView, "field 'mBottomRefreshListView'", BottomRefreshListView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mIvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'mIvTitleBarBack'", ImageView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
    target.mReTitleBar = Utils.findRequiredViewAsType(source, R.id.re_title_bar, "field 'mReTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInvestRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomRefreshListView = null;
    target.mMultiStateView = null;
    target.mSwipeRefreshLayout = null;
    target.mIvTitleBarBack = null;
    target.mTvTitleBarTitle = null;
    target.mReTitleBar = null;
  }
}
