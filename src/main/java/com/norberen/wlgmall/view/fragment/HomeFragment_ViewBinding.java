/*
 * Connects HomeFragment's annotated view fields to the views in its inflated home layout, and
 * clears them again. The constructor assigns each field from source by resource id, and fails with
 * IllegalStateException if a view is missing or has another class. unbind nulls the same fields
 * and refuses a second call.
 */
package com.norberen.wlgmall.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norberen.wlgmall.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRecyclerView'", RecyclerView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.msv_home_fragment, "field 'mMultiStateView'", MultiStateView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_home_fragment, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mIbHomeAnnouncement = Utils.findRequiredViewAsType(source, R.id.ib_home_announcement, "field 'mIbHomeAnnouncement'", ImageButton.class);
    target.mIbHomeMessage = Utils.findRequiredViewAsType(source, R.id.ib_home_message, "field 'mIbHomeMessage'", ImageButton.class);
    // mFakeStatusBar is typed as View, so it is looked up without a class check.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mRlHomeTitle = Utils.findRequiredViewAsType(source, R.id.rl_home_title, "field 'mRlHomeTitle'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared just below, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMultiStateView = null;
    target.mSwipeRefreshLayout = null;
    target.mIbHomeAnnouncement = null;
    target.mIbHomeMessage = null;
    target.mFakeStatusBar = null;
    target.mRlHomeTitle = null;
    target.mTvTitle = null;
  }
}
