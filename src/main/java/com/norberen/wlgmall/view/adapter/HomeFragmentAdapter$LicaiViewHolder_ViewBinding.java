/*
 * Looks up the product section's tab strip and inner list in the source view and stores them in a
 * HomeFragmentAdapter.LicaiViewHolder. unbind nulls both fields and throws if called a second
 * time.
 */
package com.norberen.wlgmall.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class HomeFragmentAdapter$LicaiViewHolder_ViewBinding implements Unbinder {
  private HomeFragmentAdapter.LicaiViewHolder target;

  @UiThread
  public HomeFragmentAdapter$LicaiViewHolder_ViewBinding(HomeFragmentAdapter.LicaiViewHolder target,
      View source) {
    this.target = target;

    // Throws if tl_to_be_announce or rv_home is missing from the layout or has another class.
    target.mTlToBeAnnounce = Utils.findRequiredViewAsType(source, R.id.tl_to_be_announce, "field 'mTlToBeAnnounce'", TabLayout.class);
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentAdapter.LicaiViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlToBeAnnounce = null;
    target.mRvHome = null;
  }
}
