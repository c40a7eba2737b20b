/*
 * Binds the record list, multi-state container and swipe-refresh layout from an inflated layout
 * into a MyGroupSnatchFragment, and sets those fields to null on unbind. A missing or mistyped
 * view fails in the constructor with the field name in its message. Unbinding twice throws,
 * because the target is already null.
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
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class MyGroupSnatchFragment_ViewBinding<T extends MyGroupSnatchFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are gone.
   */
  protected T target;

  @UiThread
  public MyGroupSnatchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvUserRecord = Utils.findRequiredViewAsType(source, R.id.lv_user_record, "field 'mLvUserRecord'", BottomRefreshListView.class);
    target.mMsvUserRecord = Utils.findRequiredViewAsType(source, R.id.msv_user_record, "field 'mMsvUserRecord'", MultiStateView.class);
    target.mSrUserRecord = Utils.findRequiredViewAsType(source, R.id.sr_user_record, "field 'mSrUserRecord'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvUserRecord = null;
    target.mMsvUserRecord = null;
    target.mSrUserRecord = null;

    this.target = null;
  }
}
