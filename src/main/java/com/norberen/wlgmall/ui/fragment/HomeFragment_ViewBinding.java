/*
 * Binds the home screen's views from an inflated layout into a HomeFragment's fields, and clears
 * them again on unbind. The constructor looks up each view by id in the source view and assigns it
 * straight to a field on the target. unbind sets every one of those fields back to null and then
 * drops the target, so a binding can be unbound only once.
 */
package com.norberen.wlgmall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Held only until unbind runs; a null here means this binding has already been cleared.
   */
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_home_fragment, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.msv_home_fragment, "field 'mMultiStateView'", MultiStateView.class);
    // Fetched as a plain View with no cast, since this field needs no narrower type.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mIbHomeAnnouncement = Utils.findRequiredViewAsType(source, R.id.ib_home_announcement, "field 'mIbHomeAnnouncement'", ImageButton.class);
    target.mIbHomeMessage = Utils.findRequiredViewAsType(source, R.id.ib_home_message, "field 'mIbHomeMessage'", ImageButton.class);
    target.mEtHomeSearchInfo = Utils.findRequiredViewAsType(source, R.id.et_home_search_info, "field 'mEtHomeSearchInfo'", EditText.class);
    target.mIbHomeSearch = Utils.findRequiredViewAsType(source, R.id.ib_home_search, "field 'mIbHomeSearch'", ImageButton.class);
    target.mRlHomeTitle = Utils.findRequiredViewAsType(source, R.id.rl_home_title, "field 'mRlHomeTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding fails here instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvHome = null;
    target.mSwipeRefreshLayout = null;
    target.mMultiStateView = null;
    target.mFakeStatusBar = null;
    target.mIbHomeAnnouncement = null;
    target.mIbHomeMessage = null;
    target.mEtHomeSearchInfo = null;
    target.mIbHomeSearch = null;
    target.mRlHomeTitle = null;

    // The target is dropped last so that the next unbind call hits the check above.
    this.target = null;
  }
}
