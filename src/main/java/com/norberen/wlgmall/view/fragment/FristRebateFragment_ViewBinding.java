/*
 * Binds FristRebateFragment's six view fields from its inflated layout and clears them again. The
 * constructor, reached through ButterKnife.bind in createView, looks up each id in source and
 * assigns the result to the fragment. unbind undoes this and may be called only once.
 */
package com.norberen.wlgmall.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class FristRebateFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; its null state is what makes a second unbind
   * fail.
   */
  private FristRebateFragment target;

  @UiThread
  public FristRebateFragment_ViewBinding(FristRebateFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, naming the field in the
    // message; the AsType variants also cast to the field's type and fail with that same
    // description on a mismatch.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mIvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'mIvTitleBarBack'", ImageView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
    target.mBottomRefreshListView = Utils.findRequiredViewAsType(source, R.id.bottomRefreshListView, "field 'mBottomRefreshListView'", BottomRefreshListView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FristRebateFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree, so any use of them
    // after unbind fails with a NullPointerException.
    target.mFakeStatusBar = null;
    target.mIvTitleBarBack = null;
    target.mTvTitleBarTitle = null;
    target.mBottomRefreshListView = null;
    target.mMultiStateView = null;
    target.mSwipeRefreshLayout = null;
  }
}
