/*
 * Binds the three views of UserRecordFragment by id from the inflated layout when constructed, and
 * clears them again on unbind. The fragment's BindView fields are filled here rather than in the
 * fragment itself.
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

public class UserRecordFragment_ViewBinding<T extends UserRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is missing from the layout or the view has another type; the text names the
    // field in that error.
    target.mLvUserRecord = Utils.findRequiredViewAsType(source, R.id.lv_user_record, "field 'mLvUserRecord'", BottomRefreshListView.class);
    target.mMsvUserRecord = Utils.findRequiredViewAsType(source, R.id.msv_user_record, "field 'mMsvUserRecord'", MultiStateView.class);
    target.mSrUserRecord = Utils.findRequiredViewAsType(source, R.id.sr_user_record, "field 'mSrUserRecord'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvUserRecord = null;
    target.mMsvUserRecord = null;
    target.mSrUserRecord = null;

    this.target = null;
  }
}
